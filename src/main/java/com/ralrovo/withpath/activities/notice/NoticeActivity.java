/*
 * Shows one announcement fetched by id. The query response fills the title, the text and up to
 * three picture slots, and the first picture also goes into the large image ivAllBack. Tapping a
 * slot enlarges that slot, shrinks the other two and switches the large image to that slot's
 * picture. Touching ivButton flips the shared flag T between two states: tvNull shown with an
 * empty action-bar title, or tvNull hidden with the notice title in the bar. The action-bar menu
 * opens NoticeDialog, and ll_out_chat opens NoticeDetailActivity for the same id.
 */
package com.ralrovo.withpath.activities.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.Notice;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class NoticeActivity extends MyActivity implements View.OnClickListener {
    private ActionBarLayout actionBarLayout;//添加标题

    private ImageView ivButton;//标题切换按钮
    private LinearLayout llOutChat;//公告详情按钮
    private TextView tvMyTitle;//标题
    private TextView tvContent;//标题内容
    private ImageView ivPictureOne;//图片
    private RelativeLayout rlPictureOne;
    private ImageView ivPictureTwo;//图片
    private RelativeLayout rlPictureTwo;
    private ImageView ivPictureThree;//图片
    private RelativeLayout rlPictureThree;

    private ImageView ivAllBack;//点击图片切换的大图
    private TextView tvNull;//空白
    /**
     * Y positions from the ACTION_DOWN and the latest ACTION_MOVE of a touch on ivButton, compared
     * when the finger lifts.
     */
    private float mPosX,mPosY,mCurPosX,mCurPosY;//滑动监听
    private RelativeLayout includeActionBar;
    private LinearLayout llPictureAll;
    private View line;

    LookRequest mLookRequest3 = new LookRequest();

    private String id;
    /**
     * Picture URLs from splitting the notice's comma-separated pics string in setDate. The slot
     * click cases index into this array, so it is only filled once a response with pictures has
     * arrived.
     */
    private String[] pics;
    /**
     * Set only by the query response. The title toggles read it, so they need that response to
     * have arrived.
     */
    private Look myNotice;//通知实体类

    private Bitmap mybitmap;

    /**
     * 0 means tvNull is shown and the action-bar title is empty; 1 means tvNull is hidden and the
     * notice title is in the action bar. Only the toggles in the touch listener and in onClick
     * change it.
     */
    private int T = 0;

    /**
     * Packs the type, id and uId extras and starts this activity through ActivityHelper. onCreate
     * reads the id extra back.
     */
    public static void launch(Context context, int type, String id, String uId) {

        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("id", id);
        data.putString("uId", uId);

        ActivityHelper.changeActivity(context, data, NoticeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // getExtras() must be non-null, so the activity has to be started with a Bundle such as
        // the one launch builds.
        id = (String) getIntent().getExtras().get("id");

        ivAllBack = findViewById(R.id.iv_all_back);
        tvNull = findViewById(R.id.tv_null);
        ivButton = findViewById(R.id.iv_button);
        llOutChat = findViewById(R.id.ll_out_chat);
        rlPictureOne = findViewById(R.id.rl_picture_one);
        ivPictureOne = findViewById(R.id.iv_picture_one);
        rlPictureTwo = findViewById(R.id.rl_picture_two);
        ivPictureTwo = findViewById(R.id.iv_picture_two);
        rlPictureThree = findViewById(R.id.rl_picture_three);
        ivPictureThree = findViewById(R.id.iv_picture_three);
        tvMyTitle = findViewById(R.id.tv_my_title);
        tvContent = findViewById(R.id.tv_content);
        llPictureAll = findViewById(R.id.ll_picture_all);

        // Starts with an empty title, which the toggle later replaces with the notice title. The
        // bar has a transparent background, a white back icon and title, and a three-dot menu that
        // opens NoticeDialog.
        actionBarLayout = new ActionBarLayout(this,"");
        actionBarLayout.hideLine();
        actionBarLayout.setBackground(R.color.transparent);
        actionBarLayout.setBackImage(R.drawable.ic_back_white);
        actionBarLayout.setMenuImage(R.drawable.lu_btn_threedot);
        actionBarLayout.showMenuImage();
        actionBarLayout.setTitle("");
        actionBarLayout.setTitleColor(R.color.white);

        actionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {

                new NoticeDialog(NoticeActivity.this).show();
            }
        });

        ivButton.setOnClickListener(this);
        llOutChat.setOnClickListener(this);
        rlPictureOne.setOnClickListener(this);
        rlPictureTwo.setOnClickListener(this);
        rlPictureThree.setOnClickListener(this);

        // Starts the asynchronous query. The views must be found before this, because setDate
        // writes into them from the callback.
        noticeAnnouncement();

        // Returning true consumes every touch event, so ivButton's click listener is not reached
        // through touch. The state flip happens here on ACTION_UP instead.
        ivButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    //点击屏幕时将X,Y值进行记录
                    case MotionEvent.ACTION_DOWN :
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    //移动时实时记录X,Y值
                    case MotionEvent.ACTION_MOVE :
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;

                    //当离开屏幕时判断上下滑动
                    case MotionEvent.ACTION_UP :
                        if (myNotice == null) {
                            break;
                        }

                        //下滑
                        if (mCurPosY - mPosY > 0.0f && (Math.abs(mCurPosY - mPosY) > 25)) {

                            if (T == 0) {

                                tvNull.setVisibility(View.GONE);
                                actionBarLayout.setTitle(myNotice.getTitle());

                                T = 1;

                            }else {

                                tvNull.setVisibility(View.VISIBLE);
                                actionBarLayout.setTitle("");


                                T = 0;
                            }
                        }
                        //上滑
                        else if (mCurPosY - mPosY < 0.0f && (Math.abs(mCurPosY - mPosY) > 25)) {

                            if (T == 0) {

                                tvNull.setVisibility(View.GONE);
                                actionBarLayout.setTitle(myNotice.getTitle());

                                T = 1;

                            }else {

                                tvNull.setVisibility(View.VISIBLE);
                                actionBarLayout.setTitle("");


                                T = 0;
                            }
                        }else {
                            if (T == 0) {

                                tvNull.setVisibility(View.GONE);
                                actionBarLayout.setTitle(myNotice.getTitle());

                                T = 1;

                            }else {

                                tvNull.setVisibility(View.VISIBLE);
                                actionBarLayout.setTitle("");


                                T = 0;
                            }
                        }
                        break;
                }

                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);

        // Event type 20 closes this screen; other types only get the base handling.
        if (eventMessage.getType() == EventMessage.NOTICE_MESSAGE){

            finish();
        }
    }

    //查询公告详情
    private void noticeAnnouncement(){



        // Only code 3 continues. Any other code leaves the page at its layout defaults with
        // myNotice still unset.
        mLookRequest3.queryAnnouncementById(id, new OnResponseListener<Notice>() {
            @Override
            public void onResponse(int code, Notice obj, List<Notice> list, String msg, String clientTag, int page) {
                if (code != SUCCESS) {
                    return;
                }

                myNotice = obj.getRet();
                setDate(myNotice);
            }
        });
    }
    //公告初始化页面
    private void setDate(Look Note) {



        // The response can arrive after the activity is gone, and Glide refuses loads for a
        // destroyed activity. In that case the views are left alone and finish() is called.
        if (! NoticeActivity.this.isDestroyed()) {

            NoticeActivity.this.tvMyTitle.setText(Note.getTitle());
            NoticeActivity.this.tvContent.setText(Note.getContent());

            if (! TextUtils.isEmpty(Note.getPics())) {

                String s = Note.getPics();

                // Example: "a.jpg,b.jpg" gives length 2, which fills slots one and two. Three or
                // more entries fill all three slots, and entries beyond the third are not shown.
                pics = s.split(",");

                if (pics.length == 1) {

                    Glide.with(this).load(pics[0]).into(ivPictureOne);
                    rlPictureOne.setVisibility(View.VISIBLE);

                } else if (pics.length == 2) {

                    Glide.with(this).load(pics[0]).into(ivPictureOne);
                    rlPictureOne.setVisibility(View.VISIBLE);

                    Glide.with(this).load(pics[1]).into(ivPictureTwo);
                    rlPictureTwo.setVisibility(View.VISIBLE);
                }else {

                    Glide.with(this).load(pics[0]).into(ivPictureOne);
                    rlPictureOne.setVisibility(View.VISIBLE);

                    Glide.with(this).load(pics[1]).into(ivPictureTwo);
                    rlPictureTwo.setVisibility(View.VISIBLE);

                    Glide.with(this).load(pics[2]).into(ivPictureThree);
                    rlPictureThree.setVisibility(View.VISIBLE);

                }

                // The large image starts on the first picture whatever the count.
                Glide.with(this).load(pics[0]).into(ivAllBack);
            }
        } else {

            NoticeActivity.this.finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_button:

                // Same toggle as the one on ACTION_UP in the touch listener. It reads myNotice, so
                // it needs a loaded notice.
                if (T == 0) {

                    tvNull.setVisibility(View.GONE);
                    actionBarLayout.setTitle(myNotice.getTitle());

                    T = 1;

                }else {

                    tvNull.setVisibility(View.VISIBLE);
                    actionBarLayout.setTitle("");


                    T = 0;
                }

                break;
            case R.id.ll_out_chat:

                NoticeDetailActivity.launch(this, id);

                break;
            case R.id.rl_picture_one:

                // The chosen slot grows to 200x200 and the other two return to 72x72, then the
                // large image switches to that slot's picture. Each index matches the slot that
                // setDate filled from the same position in pics.
                rLayoutParams(200,200,rlPictureOne);
                rLayoutParams(72,72,rlPictureTwo);
                rLayoutParams(72,72,rlPictureThree);

                Glide.with(this).load(pics[0]).into(ivAllBack);

                break;
            case R.id.rl_picture_two:

                rLayoutParams(72,72,rlPictureOne);
                rLayoutParams(200,200,rlPictureTwo);
                rLayoutParams(72,72,rlPictureThree);

                Glide.with(this).load(pics[1]).into(ivAllBack);


                break;
            case R.id.rl_picture_three:

                rLayoutParams(72,72,rlPictureOne);
                rLayoutParams(72,72,rlPictureTwo);
                rLayoutParams(200,200,rlPictureThree);

                Glide.with(this).load(pics[2]).into(ivAllBack);

                break;
        }
    }
    //获取bitmap对象
    private void pictureBack(String myPic) {

        // The load is asynchronous: the bitmap arrives later in onResourceReady. There it is kept
        // in mybitmap and set as the background of ivAllBack, behind whatever image that view's
        // source shows.
        Glide.with(this).asBitmap().load(myPic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                mybitmap = resource;

                BitmapDrawable drawable = new BitmapDrawable(mybitmap);
                ivAllBack.setBackgroundDrawable(drawable);

            }
        });
    }
    //图片大小修改
    private void rLayoutParams(int w, int h, RelativeLayout l) {

        // The cast requires each slot's parent to be a LinearLayout. Width and height are raw
        // pixels, not dp, and setLayoutParams requests a new layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) l.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        l.setLayoutParams(layoutParams);
    }
}
