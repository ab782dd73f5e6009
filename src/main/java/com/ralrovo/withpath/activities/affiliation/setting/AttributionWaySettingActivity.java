/*
 * Settings screen for one belong road: it loads the road's details by id, fills the header,
 * announcement text and type label, and routes taps to the member list, chat room editing,
 * announcement editing, type setting, discussion arrangement or leaving the road. initNet runs in
 * both onCreate and onResume, so the details are fetched again each time the user comes back from
 * one of the screens it opens. Each reply stores roadInfo, identity and isPrivate, which onClick
 * reads later. identity 0 or 1 unlocks the editing actions, while plain members can only leave.
 * Before the first reply arrives, roadInfo is null and identity holds its default 0.
 */
package com.ralrovo.withpath.activities.affiliation.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.ChatRoomOrBelongRoadMembersActivity;
import com.ralrovo.withpath.activities.affiliation.EditAffiliationChatRoomActivity;
import com.ralrovo.withpath.activities.topics.ArrangeTalkActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadItemWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.List;

/*
 *
 * 归属路设置
 */
public class AttributionWaySettingActivity extends MyActivity implements View.OnClickListener {
    private LinearLayout llMembers,llSayRoom, llType,llArrangeTalk;
    private String mBelongRoadId; //归属路id
    private TextView tvExit, tvCount,tvAnnouncement,tvType,tvName, tvAnnouncementEdit,tvSayRoom;
    private ImageView ivHead,ivSayRoom,ivType;
    private RelativeLayout rlExit;
    private int identity; //身份 0：所有者 1：管理员 2：成员
    private int isPrivate; //是否公开 1.公开 0 不公开
    /**
     * Set only by a status 3 reply in initNet; the announcement and type clicks read their
     * arguments from it.
     */
    private BelongRoad roadInfo; //归属路信息
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();
    /**
     * Only the id is passed; every other detail is fetched by initNet.
     */
    public static void launch(String mBelongRoadId) {
        Bundle bundle =new Bundle();
        bundle.putString("mBelongRoadId", mBelongRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(),bundle,AttributionWaySettingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attributionwaysetting);
        new ActionBarLayout(this,"设置");
        mBelongRoadId = (String) getIntent().getExtras().get("mBelongRoadId");
        tvAnnouncement = findViewById(R.id.tv_announcement); //公告
        llMembers = findViewById(R.id.ll_members); //成员
        llSayRoom = findViewById(R.id.ll_say_room); //说说圈
        tvSayRoom = findViewById(R.id.tv_say_room); //说说圈文本
        ivSayRoom = findViewById(R.id.iv_say_room); //说说圈图标
        llSayRoom.setOnClickListener(this);
        llType = findViewById(R.id.ll_type); //归属路类型

        tvExit = findViewById(R.id.tv_exit); //退出归属路文字
        rlExit = findViewById(R.id.rl_exit);  //退出归属路UI
        ivHead = findViewById(R.id.head); //头像
        tvName = findViewById(R.id.name); //名称
        tvCount = findViewById(R.id.count); //加入人数
        tvType = findViewById(R.id.tv_type);
        tvAnnouncementEdit = findViewById(R.id.tv_announcement_edit); //编辑公告
        ivType = findViewById(R.id.iv_type); //归属路公开类型图标
        llArrangeTalk = findViewById(R.id.ll_arrange_talk); //安排讨论

        // A scrolling movement method lets a long announcement scroll inside its fixed TextView.
        tvAnnouncement.setMovementMethod(ScrollingMovementMethod.getInstance());

        rlExit.setOnClickListener(this);
        tvAnnouncementEdit.setOnClickListener(this);
        llType.setOnClickListener(this);
        llMembers.setOnClickListener(this);
        llSayRoom.setOnClickListener(this);
        llArrangeTalk.setOnClickListener(this);

        initNet();
    }

    //网络请求
    @Override
    protected void onResume() {
        super.onResume();
        // Querying here picks up changes made in AnnouncementActivity or
        // AttributionWayTypeActivity once they finish and this screen resumes.
        initNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_members: //成员
                clickMembers();
                break;
            case R.id.ll_say_room: //说说圈
                // Members tapping the chat room row get no response; initNet also hides that row's
                // icon for them.
                if (identity == 0 || identity == 1)
                    clickSayRoom();
                break;
            case R.id.rl_exit:  //退出归属路
                // Owners and managers get no action here; only other identities reach the leave
                // confirmation dialog.
                if (identity == 0 || identity == 1) {
                    //所有者 或者是 管理员没有退出按钮
                } else {
                    initExit();
                }
                break;
            case R.id.tv_announcement_edit: //编辑公告
                // Uses the fields of the last successfully loaded roadInfo and passes the current
                // identity, so the next screen decides whether the text is editable.
                AnnouncementActivity.launch(roadInfo.getClassifyId(),roadInfo.getName(),roadInfo.getDescribe(),roadInfo.getId(),roadInfo.getAnnouncement(),identity);
                break;
            case R.id.ll_type: //归属路类型
                // isPrivate and the invitation code seed the type screen's initial selection and
                // its code box.
                if (roadInfo != null && (identity == 0 || identity == 1)) {
                    //所有者或者是 管理员
                    AttributionWayTypeActivity.launch(mBelongRoadId,isPrivate,roadInfo.getInvitation());
                }
                break;
            case R.id.ll_arrange_talk: //安排讨论
                // No identity check happens here; initNet makes this row visible for owners and
                // managers.
                ArrangeTalkActivity.launch(mBelongRoadId);
                break;
        }
    }

    //查询归属路详情信息
    private void initNet() {
        //归属路id
        mAffiliationRequest.queryBelongRoadInfo(mBelongRoadId, new OnResponseListener<BelongRoadItemWrapper>() {
            @Override
            public void onResponse(int status, BelongRoadItemWrapper baseData, List<BelongRoadItemWrapper> baseDataList, String msg, String resultType, int code) {
                // Only status 3 updates the screen; on any other status the previous roadInfo,
                // identity and labels stay as they were.
                if (status == SUCCESS) {
                    roadInfo = baseData.getRet().getBelongRoad();  //归属路信息
                    //头像处理，主要是圆角
                    Glide.with(AttributionWaySettingActivity.this)
                            .load(roadInfo.getHead())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(10))))
                            .into(ivHead);
                    tvName.setText(roadInfo.getName());  //归属路名称
                    tvCount.setText(roadInfo.getPersonCount()+"人加入"); //归属路加入人数
                    // The announcement area shows describe and falls back to 暂无公告 when describe is
                    // null or empty.
                    String describe=roadInfo.getDescribe(); //归属路公告
                    if(TextUtils.isEmpty(describe)){
                        describe="暂无公告";
                    }
                    tvAnnouncement.setText(describe);
                    // identity is refreshed on every query, so a role change shows up when the
                    // screen resumes.
                    identity = roadInfo.getIdentity();  //0:所有者 1：管理员 2：成员
                    if (identity == 0 || identity == 1) {
                        //所有者与管理员
                        tvExit.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
                        tvAnnouncementEdit.setVisibility(View.VISIBLE);
                        ivType.setVisibility(View.VISIBLE);
                        llArrangeTalk.setVisibility(View.VISIBLE);

                    } else {
                        // For members, the exit text is red, the chat room icon is INVISIBLE (it
                        // keeps its space), and the announcement edit button is GONE (it takes no
                        // space).
                        tvExit.setTextColor(getResources().getColor(R.color.red));
                        ivSayRoom.setVisibility(View.INVISIBLE);
                        tvSayRoom.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
                        tvAnnouncementEdit.setVisibility(View.GONE);
                        ivType.setVisibility(View.INVISIBLE);
                        llArrangeTalk.setVisibility(View.GONE);
                    }
                    isPrivate = roadInfo.getIsPrivate();  //1是公开 0是（邀请码）私有
                    // A value other than 1 or 0 leaves tvType with whatever text it already had.
                    if (isPrivate == 1) {
                        tvType.setText("公开");
                    } else if (isPrivate == 0) {
                        tvType.setText("不公开");
                    }
                }
            }
        });
    }

    //退出归属路 弹窗
    private void initExit() {
        // The leave request is sent only from the dialog's confirm callback; cancel does nothing.
        DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);
        defaultAlertDialog.setSure("是");
        defaultAlertDialog.setCancel("否");
        defaultAlertDialog.setContent("是否确认退出");
        defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                mAffiliationRequest.outBelongRoad(mBelongRoadId, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int status, BaseData2 baseData, List<BaseData2> baseDataList, String msg, String resultType, int code) {
                        // On status 3 the screen closes after a toast; other statuses leave it
                        // open without a message.
                        if (status == SUCCESS) {
                            ToastHelper.showToast("退出归属路成功");
                            finish();
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        defaultAlertDialog.show();
    }

    //编辑聊天室
    public void clickSayRoom() {
        //说说圈
        EditAffiliationChatRoomActivity.launch(mBelongRoadId);
    }

    //成员列表
    public void clickMembers() {
        // isOwner tells the member list whether the viewer is owner or manager; the last argument
        // is the constant 2.
        ChatRoomOrBelongRoadMembersActivity.launch(mBelongRoadId, isOwner(), 2);
    }

    //是否为所有者或管理员 0：所有者 1：管理员 2：成员
    public boolean isOwner() {
        // True for identity 0 or 1, so before the first reply, while identity is still 0, it also
        // returns true.
        return identity == 0 || identity == 1 ? true : false;
    }
}
