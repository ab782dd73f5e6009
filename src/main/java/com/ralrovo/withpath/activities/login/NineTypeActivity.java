/*
 * Holds three parallel sets of nine entries each: roads, mythical animals and sky palaces. Each
 * set has a Chinese title array, an English title array, a description array and a drawable array.
 * Within a set, index i of every array describes the same entry, so all four arrays must keep the
 * same length and order. onCreate only inflates the layout; the arrays are public fields for other
 * code to read.
 */
package com.ralrovo.withpath.activities.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;

public class NineTypeActivity extends MyActivity implements View.OnClickListener {

    /**
     * Road set: index 0 here pairs with mEnglishTitleArray[0], mDescriptionArray[0] and
     * mImageId[0]. An edit to one array needs the same edit at the same index in the other three.
     */
    public String[] mTitleArray = new String[]{
            "勇气之路","友情之路","爱心之路","知识之路","诚实之路","纯真之路","希望之路","光明之路","黑暗之路"};
    public String[] mEnglishTitleArray = new String[]{"The road of courage",
            "The road of friendship", "The road of love ", "The road of knowledge",
            "The road of honesty", "The road of pure", "The road of hopes", "The road of light",
            "The road of dark"};
    public String[] mDescriptionArray = new String[]{"我认为对的，我愿意去做","小时候发誓长大一定要相约住在三条巷之内","如果我们每个人之间的感情是罐头的话，我们的配方一定是很复杂","你这人，我常怀疑骨子里是不是有我们看不见的深度","每个人都相信自己有个美德与众不同，这世界诚实的人不多，我是其中一个","我在这，收起你每一寸温柔，用做你最初的归宿","希抑郁寡欢的日子总会过去，带给你希望的，你要抓住","我们谈山清水秀，聊世纪方舟，彻夜不眠等清晨第一缕日光","即使躺在没有星星夜晚的房顶，我们还会一起发光"};
    /**
     * Drawable ids for the road set, in the same order as mTitleArray.
     */
    public int[] mImageId = new int[]{R.drawable.yongqi,R.drawable.youqing,R.drawable.aixin,
    R.drawable.zhishi,R.drawable.chengshi,R.drawable.chunzhen,R.drawable.xiwang,R.drawable.guangming,R.drawable.heian};

    /**
     * Animal set: mAnimalTitle, mAnimalEnglish, mAnimalDescription and mAnimalImage are read by a
     * shared index from 0 to 8.
     */
    public String[]mAnimalTitle = new String[]{"饕餮","貔貅","鲲鹏","应龙","白泽","穷奇","翻羽","九尾","獬豸"};
    public String[]mAnimalEnglish = new String[]{"TaoTie", "PiXiu", "KunPeng", "YingLong", "BaiZe", "QiongQi", "FanYu", "JiuWei", "XieZhi"};
    public String[]mAnimalDescription = new String[]{"贪吃,人这一辈子,酸甜苦辣,各有各的味儿",
    "招财,金钱帮大概是我一辈子最想归顺的帮派","前程,你应该明白,世界上有比获得成就更重要的事",
    "智慧,拍拍胸脯想着是不是自己的大智若愚成就了现在的自己呢","好运,虽然很多人都说你不自量力,最后的最后相信你会成功的啊",
    "邪恶,我不是故意打翻咖啡的,因为,我不知道你在做最终的方案","心想事成,岁月会让你知道,人的心愿,一辈子就只是个心愿",
    "爱与性,爱说起来很大,其实也很自然,自然到随时因它而扭曲","正义,其实有些事情不是没有结果,可能路上堵车,来迟了些"};
    public int[]mAnimalImage = new int[]{R.drawable.taotie,R.drawable.pixiu,R.drawable.kunpeng,R.drawable.yinglong,
            R.drawable.baize,R.drawable.qunqi,R.drawable.fanyu,R.drawable.jiuwei,R.drawable.xiezhi};

    /**
     * Sky set: mSkyTitle, mSkyEnglish, mSkyDescription and mSkyImage share one index, like the
     * other two sets.
     */
    public String[]mSkyTitle = new String[]{"神霄","青霄","碧霄","丹霄","景霄","玉霄","振霄","紫霄","太霄"};
    public String[]mSkyEnglish = new String[]{"ShenXiao", "QingXiao", "BiXiao", "DanXiao", "JingXiao", "YuXiao", "ZhenXiao", "ZiXiao","TaiXiao"};
    public String[]mSkyDescription = new String[]{"云层环绕，轻轻踏上，有棉花糖的触感","月亮好大呀，伸手好像碰到了亮晶晶的东西，是星星吗？",
    "像是漂浮在宇宙之上，轻拂着蓝天白云","屋顶上的红宝石是最近镶上用来迎宾的，与这门前的金柱很是相配",
            "从前不知天上也有小河流水，竟然还溜进了人间的瀑布","这儿的风十分凛冽，吹得人像似醉酒般恍惚",
            "白茫茫的一片，不是雾气，是贞观门前炼丹炉的青烟","屋里的秋千是用紫云流苏搭上数十朵鸢尾做的，来客纷纷担心坐坏了这精致的花儿",
    "传说中天空的最高处，底下的人小得都看不见了呢"};
    public int[]mSkyImage = new int[]{R.drawable.shengxiao,R.drawable.qingxiao,R.drawable.bixiao,R.drawable.danxiao,
            R.drawable.jingxiao,R.drawable.yunxiao,R.drawable.zhenxiao,R.drawable.zixiao,R.drawable.taixiao};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_type);
    }

    @Override
    public void onClick(View v) {

    }
}
