/*
 * Shows the details of one announcement fetched by id: title, content, publish time and hot value.
 * The follow button reads the author's cached relationship from FriendPersistHelper, asks that
 * helper to follow or unfollow, and restyles itself from the relationship returned in the
 * callback. The message icon opens NoticeActivity.
 */
package com.ralrovo.withpath.activities.notice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateUtil;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.Notice;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class NoticeDetailActivity extends MyActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private ImageView ivMessage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPushTime;
    private TextView tvFire;
    private TextView mFollowBtnView;

    private Look myNotice;

    LookRequest mLookRequest3 = new LookRequest();

    private String lookId;

    public static void launch(Context context,String lookId) {

        Bundle data = new Bundle();
        data.putString("lookId", lookId);

        ActivityHelper.changeActivity(context, data,NoticeDetailActivity.class);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetail);

        // Comes from launch; NoticeActivity passes its own announcement id here.
        lookId = (String) getIntent().getExtras().get("lookId");

        new ActionBarLayout(this, "详情");
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        ivHead = (ImageView) findViewById(R.id.head);
        tvName = (TextView) findViewById(R.id.name);
        mFollowBtnView = (TextView) findViewById(R.id.followBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPushTime = (TextView) findViewById(R.id.tv_push_time);
        tvFire = (TextView) findViewById(R.id.tv_fire);

        mFollowBtnView.setOnClickListener(this);
        ivMessage.setOnClickListener(this);


        noticeAnnouncement();


    }

    //查询公告详情
    private void noticeAnnouncement(){



        // Only code 3 fills the page. With any other code myNotice stays unset, and the follow
        // button needs it.
        mLookRequest3.queryAnnouncementById(lookId, new OnResponseListener<Notice>() {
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
    private void setDate(Look note) {



        // Skips the view updates when the response lands after the activity is destroyed.
        if (! NoticeDetailActivity.this.isDestroyed()) {

            tvTitle.setText(note.getTitle());
            tvContent.setText(note.getContent());
            // createTime is formatted by DateUtil and placed after the fixed prefix. The hot value
            // is turned into a String so that the CharSequence overload of setText is used.
            tvPushTime.setText("发布时间："+ DateUtil.getDateToString(note.getCreateTime()));
            tvFire.setText(note.getHotValue()+"");

        } else {

            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_message:
                // Opens NoticeActivity with type 0 and empty strings for id and uId.
                NoticeActivity.launch(this,0,"","");
                break;
            case R.id.followBtn:
                // Passes the author's cached relationship and uid, so it needs myNotice to be
                // loaded.
                if (myNotice == null) {
                    break;
                }
                follow(FriendPersistHelper.getRelationship(myNotice.getUid()), myNotice.getUid());
                break;
        }
    }

    /**
     * 关注
     * @param relationship 当前关系
     * @param uid 对方UID
     */
    public void follow(final int relationship, final String uid) {

        // The dialog is shown before the request and dismissed in the callback on both success and
        // failure.
        final ProgressDialog progressDialog = DialogHelper.showProgressDialog(this, "操作中，请稍后...");
        progressDialog.show();

        FriendPersistHelper.followOrCancel(uid, relationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean cached, String msg, int relationship) {
                // On success the button is restyled from the relationship passed to this callback,
                // which shadows the method's parameter. On failure only the message is toasted,
                // and the button keeps its state.
                if (cached) {
                    setFollowBtnStatus(relationship, myNotice.getAnonymous());
                }
                else
                {
                    ToastHelper.showToast(msg);
                }
                progressDialog.dismiss();
            }
        });
    }


    public void setFollowBtnStatus(int relationship, int anonymous){
        // A notice whose anonymous value is 1 never shows the button.
        if (anonymous == 1) {
            mFollowBtnView.setVisibility(View.GONE);
            return;
        } else {
            mFollowBtnView.setVisibility(View.VISIBLE);
        }
        // The button is first reset to the default follow look, so the relationship cases below
        // only change what differs. Example: relationship 2 with anonymous 0 ends as "已跟随" in
        // yellow and deactivated; 3 hides the button; 0 keeps the default.
        mFollowBtnView.setActivated(true);
        mFollowBtnView.setTextColor(ContextCompat.getColor(this, R.color.white));
        mFollowBtnView.setText("跟随");
        mFollowBtnView.setVisibility(View.VISIBLE);
        //根据关系设置按钮状态
        if (relationship == 1 || relationship == 2) {
            mFollowBtnView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
            mFollowBtnView.setText("已跟随");
            mFollowBtnView.setActivated(false);
        } else if (relationship == 3) {
            mFollowBtnView.setVisibility(View.GONE);
        }
    }
}
