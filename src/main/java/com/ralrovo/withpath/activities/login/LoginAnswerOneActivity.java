/*
 * Shows one of three nine-card choice screens, picked by the integer "type" extra read in
 * onCreate, and stores the card the user settles on as a 1-based answer in a static field that
 * other screens can read. setPagerView fills nine cards from the parallel arrays for that type,
 * opens the pager on a random card, and only then registers this activity as the page listener.
 * Both the random pick and later swipes write the same field. The confirm button opens the next
 * question's screen, or the final screen after question three, while back presses are swallowed.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.adapter.BaseViewPagerAdapter;
import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.zhy.magicviewpager.transformer.RotateDownPageTransformer;

import java.util.ArrayList;
import java.util.Random;

/**
 * 答题时候选择的页面
 */

@Deprecated
public class LoginAnswerOneActivity extends MyActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    /**
     * Answer to question one as a card number from 1 to 9. It starts at 5 until setPagerView
     * overwrites it with a random pick, and being static it outlives this activity and is visible
     * to other screens.
     */
    public static int sAnswerOne = 5;

    /**
     * Same rule as sAnswerOne, for question two.
     */
    public static int sAnswerTwo = 5;

    /**
     * Same rule as sAnswerOne, for question three.
     */
    public static int sAnswerThree = 5;

    //1代表第一个问答，2代表第二个问答，3代表第三个问答
    int mType;

    /**
     * Stores status under the "type" key that onCreate reads back. Any value other than 1, 2 or 3
     * gives an empty pager, no remaining-count text and no next screen on confirm.
     */
    public static void launch(Context context,int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",status);
        ActivityHelper.changeActivity(context, bundle, LoginAnswerOneActivity.class);
    }

    ViewPager mViewPager;
    TextView mSureView;//完成
    TextView mRemainView;//显示剩余的文字
    BaseViewPagerAdapter mPagerAdapter;

    /**
     * This array, the two below it and mImageId are read with one shared index, so each must keep
     * nine entries in matching order.
     */
    public  String[] mTitleArray = {"勇气之路", "友情之路", "爱心之路", "知识之路", "诚实之路", "纯真之路", "希望之路", "光明之路", "黑暗之路"};

    public  String[] mEnglishTitleArray = {"The road of courage", "The road of friendship", "The road of love ",
            "The road of knowledge","The road of honesty","The road of pure","The road of hopes","The road of light","The road of dark"};

    public  String[] mDescriptionArray = {"我认为对的，我愿意去做", "小时候发誓长大一定要相约住在三条巷之内", "如果我们每个人之间的感情是罐头的话，我们的配方一定是很复杂",
            "你这人，我常怀疑骨子里是不是有我们看不见的深度","每个人都相信自己有个美德与众不同，这世界诚实的人不多，我是其中一个","我在这，收起你每一寸温柔，用做你最初的归宿","希抑郁寡欢的日子总会过去，带给你希望的，你要抓住",
            "我们谈山清水秀，聊世纪方舟，彻夜不眠等清晨第一缕日光","即使躺在没有星星夜晚的房顶，我们还会一起发光"};



    //九个图的资源id
    public int[] mImageId = {R.drawable.yongqi, R.drawable.youqing, R.drawable.aixin, R.drawable.zhishi, R.drawable.chengshi, R.drawable.chunzhen,
            R.drawable.xiwang, R.drawable.guangming, R.drawable.heian};


    /**
     * Question two's title, English, description and image arrays share one index and need nine
     * entries each.
     */
    public  String[] mAnimalTitle = {"饕餮", "貔貅", "鲲鹏", "应龙", "白泽", "穷奇", "翻羽", "九尾", "獬豸"};

    public  String[] mAnimalEnglish = {"TaoTie", "PiXiu", "KunPeng", "YingLong","BaiZe","QiongQi","FanYu","JiuWei","XieZhi"};

    public  String[] mAnimalDescription = {"贪吃,人这一辈子,酸甜苦辣,各有各的味儿","招财,金钱帮大概是我一辈子最想归顺的帮派","前程,你应该明白,世界上有比获得成就更重要的事",
            "智慧,拍拍胸脯想着是不是自己的大智若愚成就了现在的自己呢","好运,虽然很多人都说你不自量力,最后的最后相信你会成功的啊","邪恶,我不是故意打翻咖啡的,因为,我不知道你在做最终的方案",
            "心想事成,岁月会让你知道,人的心愿,一辈子就只是个心愿","爱与性,爱说起来很大,其实也很自然,自然到随时因它而扭曲","正义,其实有些事情不是没有结果,可能路上堵车,来迟了些"};



    public  int[] mAnimalImage = {R.drawable.taotie, R.drawable.pixiu, R.drawable.kunpeng,
            R.drawable.yinglong, R.drawable.baize,
            R.drawable.qunqi, R.drawable.fanyu, R.drawable.jiuwei, R.drawable.xiezhi};


    /**
     * Question three's four arrays likewise share one index, and setPagerView loops over exactly
     * nine of them.
     */
    public  String[] mSkyTitle = {"神霄", "青霄", "碧霄", "丹霄", "景霄", "玉霄", "振霄", "紫霄", "太霄"};

    public  String[] mSkyEnglish = {"ShenXiao", "QingXiao", "BiXiao", "DanXiao","JingXiao","YuXiao","ZhenXiao","ZiXiao","TaiXiao"};

    public  String[] mSkyDescription = {"云层环绕，轻轻踏上，有棉花糖的触感","月亮好大呀，伸手好像碰到了亮晶晶的东西，是星星吗？","像是漂浮在宇宙之上，轻拂着蓝天白云","屋顶上的红宝石是最近镶上用来迎宾的，与这门前的金柱很是相配","从前不知天上也有小河流水，竟然还溜进了人间的瀑布",
            "这儿的风十分凛冽，吹得人像似醉酒般恍惚","白茫茫的一片，不是雾气，是贞观门前炼丹炉的青烟","屋里的秋千是用紫云流苏搭上数十朵鸢尾做的，来客纷纷担心坐坏了这精致的花儿","传说中天空的最高处，底下的人小得都看不见了呢"};



    public  int[] mSkyImage = {R.drawable.shengxiao, R.drawable.qingxiao, R.drawable.bixiao, R.drawable.danxiao,R.drawable.jingxiao, R.drawable.yunxiao,
            R.drawable.zhenxiao, R.drawable.zixiao, R.drawable.taixiao};



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_answer_one);
        //获取值，展示相应的问答
        mType= getIntent().getExtras().getInt("type");
        //选择的容器
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // Keeps up to three cards on each side of the current one attached, so most of the nine
        // cards stay built while swiping.
        mViewPager.setOffscreenPageLimit(3);
        // Must run after mViewPager is found, because it sets the adapter and the random start
        // card on it.
        setPagerView();
        //选择完成的按钮
        mSureView = (TextView)findViewById(R.id.sure);
        mSureView.setOnClickListener(this);
        //剩余文字
        mRemainView = (TextView)findViewById(R.id.remain);
        //进行赋值
        if (mType == 1) {
            // The remaining-count text follows the question number: after question one, two are
            // left, and after question two, one is left.
            mRemainView.setText("还剩下2个问题");
        }else if (mType == 2) {
            mRemainView.setText("还剩下1个问题");
        }else if (mType == 3) {
            mRemainView.setText("最后一个问题");
        }
    }


    public void setPagerView() {
        //首先进行判断，是哪个值，然后再进行初始化
        //展示页面
        ArrayList<View> list = new  ArrayList<View>();
        // All three branches build the same item_road card and differ only in the source arrays
        // and the shared info text.
        if (mType == 1) {
            for (int i=0;i<9;i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_road, null);
                TextView title = (TextView)view.findViewById(R.id.title);
                TextView subTitle = (TextView)view.findViewById(R.id.subTitle);
                TextView content = (TextView)view.findViewById(R.id.content);
                ImageView logo = (ImageView)view.findViewById(R.id.logo);
                TextView info = (TextView)view.findViewById(R.id.info);
                info.setText("生活的道路需要做出很多选择，进亦忧退亦忧唯有面对。从你点开的那一刻我们的故事已经开始了。");
                title.setText(mTitleArray[i]);
                subTitle.setText(mEnglishTitleArray[i]);
                content.setText(mDescriptionArray[i]);
                logo.setImageResource(mImageId[i]);
                list.add(view);
            }
        }else if (mType == 2) {
            for (int i=0;i<9;i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_road, null);
                TextView title = (TextView)view.findViewById(R.id.title);
                TextView subTitle = (TextView)view.findViewById(R.id.subTitle);
                TextView content = (TextView)view.findViewById(R.id.content);
                ImageView logo = (ImageView)view.findViewById(R.id.logo);
                TextView info = (TextView)view.findViewById(R.id.info);
                info.setText("世纪最初有许多神兽，或灵或迂，从开始到结束，从微弱的晨光到阴郁的暗夜，无论如何，有我们陪伴你");
                title.setText(mAnimalTitle[i]);
                subTitle.setText(mAnimalEnglish[i]);
                content.setText(mAnimalDescription[i]);
                logo.setImageResource(mAnimalImage[i]);
                list.add(view);
            }

        }else if (mType == 3) {
            for (int i=0;i<9;i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_road, null);
                TextView title = (TextView)view.findViewById(R.id.title);
                TextView subTitle = (TextView)view.findViewById(R.id.subTitle);
                TextView content = (TextView)view.findViewById(R.id.content);
                ImageView logo = (ImageView)view.findViewById(R.id.logo);
                TextView info = (TextView)view.findViewById(R.id.info);
                info.setText("天空看起来变幻莫测，层层云朵望不到边际，九重天每一重都存在惊喜。" +
                        "霄殿门后出现的景色是否与你的期望相同，期待你的选择。希望你能在此度过有意义的时光，我们一直都在");
                title.setText(mSkyTitle[i]);
                subTitle.setText(mSkyEnglish[i]);
                content.setText(mSkyDescription[i]);
                logo.setImageResource(mSkyImage[i]);
                list.add(view);
            }
        }



        // The adapter is given the finished list, so the cards must all be built before this
        // point.
        mPagerAdapter = new BaseViewPagerAdapter(list,this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(true, new RotateDownPageTransformer());
        //进行随机生成
        if (mType == 1) {
            Random random = new Random();
            // nextInt(9) returns 0 to 8, so the stored answer is 1 to 9. For example, a draw of 0
            // gives answer 1, and setCurrentItem then opens card index 0.
            sAnswerOne = random.nextInt(9) + 1;
            mViewPager.setCurrentItem(sAnswerOne - 1, true);
        }else  if (mType == 2) {
            Random random = new Random();
            sAnswerTwo = random.nextInt(9) + 1;
            mViewPager.setCurrentItem(sAnswerTwo - 1, true);
        } else if (mType == 3) {
            Random random = new Random();
            sAnswerThree = random.nextInt(9) + 1;
            mViewPager.setCurrentItem(sAnswerThree - 1, true);
        }


        //进行监听
        mViewPager.addOnPageChangeListener(this);
    }


    /**
     * Empty, because only onPageSelected matters for recording answers.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        // Turns the 0-based card index into the 1-based answer of the current question. For
        // example, settling on the third card (index 2) stores 3.
        switch (mType) {
            case 1:
                sAnswerOne = position + 1;
                break;
            case 2:
                sAnswerTwo = position + 1;
                break;
            case 3:
                sAnswerThree = position + 1;
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {




    }

    /**
     * Left empty so the back button does nothing, keeping the user on this question until confirm
     * is pressed.
     */
    @Override
    public void onBackPressed() {



    }

    @Override
    public void onClick(View v) {

        // Confirm always moves forward and does not finish this activity. Question one opens
        // LoginQuestionTwoActivity with type 2, question two opens LoginQuestionThreeActivity with
        // type 3, and question three hands the three cards on as the answers RoadAndVoiceActivity
        // sends, then calls RoadAndVoiceActivity.launch with no arguments.
        if (v.getId() == R.id.sure) {
            //首先进行判断，如果是第一问
            if (mType == 1) {
                    LoginQuestionTwoActivity.launch(this,2);
            }else if (mType  == 2) {
                //如果还剩下1个问题
               LoginQuestionThreeActivity.launch(this,3);
            }else if (mType  == 3) {
                LoginQuestionActivity.sAnswerNum1 = sAnswerOne;
                LoginQuestionActivity.sAnswerNum2 = sAnswerTwo;
                LoginQuestionActivity.sAnswerNum3 = sAnswerThree;
                RoadAndVoiceActivity.launch();
            }
        }

    }
}
