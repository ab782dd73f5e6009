/*
 * Settings screen for one group, whose id arrives as the "groupId" extra. initWidget binds the
 * views and routes their clicks to onClick. onResume calls refresh every time the screen returns,
 * so edits made on launched screens show up. refresh sends two independent requests: one fills the
 * name, count and announcement, and the other fills a four-column grid of member heads. onClick
 * opens the full member list, the remark editor, or the report screen, or leaves the group and
 * clears local data.
 */
package com.ralrovo.withpath.activities.group;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.adapters.GroupMembersHeadTempAdapter;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadItemWrapper;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.persist.RoomLabelPersistHelper;
import com.ralrovo.withpath.fragments.ChatFragment;
import com.ralrovo.withpath.helper.LookTabHelper2;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class AffiliationDetailSettingActivityTemp extends WithPathActivity implements View.OnClickListener {
    TextView mAffiliationNameView;
    TextView mCountView;
    RecyclerView mHeadRecycler;
    TextView mAnnouncementView;
    RecyclerView mRoomRecycler;
    RelativeLayout mRemarkLayout;
    TextView mRemarkView;
    RelativeLayout mReportLayout;
    TextView mLogoutView;

    ImageView mHeadMoreImage;

    /**
     * Read in initWidget, then passed to every request and launched screen; each of those needs it
     * set first.
     */
    String mGroupId;
    BelongRoad mBelongRoad;

    RoadRequest mRoadRequest = new RoadRequest();
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    GroupMembersHeadTempAdapter mHeadAdapter;
    /**
     * Shared with mHeadAdapter, which was built from it, so refresh fills it in place rather than
     * replacing it.
     */
    List<GroupOrRoadMembers> mGroupMembers = new ArrayList<>();

    public static void launch(String id, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", id);
        ActivityHelper.changeActivity(context, bundle, AffiliationDetailSettingActivityTemp.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getExtras().getString("groupId");

        setTitle("归属路设置");
        mAffiliationNameView = (TextView) findViewById(R.id.affiliationName);
        mCountView = (TextView) findViewById(R.id.count);
        mHeadRecycler = (RecyclerView) findViewById(R.id.headRecycler);
        mHeadRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mHeadAdapter = new GroupMembersHeadTempAdapter(mGroupMembers, this);
        mHeadRecycler.setAdapter(mHeadAdapter);

        mHeadMoreImage = (ImageView) findViewById(R.id.headMore);
        mHeadMoreImage.setOnClickListener(this);
        mAnnouncementView = (TextView) findViewById(R.id.announcement);
        mAnnouncementView.setOnClickListener(this);
        mRoomRecycler = (RecyclerView) findViewById(R.id.roomRecycler);
        mRoomRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRemarkLayout = (RelativeLayout) findViewById(R.id.remarkLayout);
        mRemarkLayout.setOnClickListener(this);
        mRemarkView = (TextView) findViewById(R.id.affiliationRemark);
        mReportLayout = (RelativeLayout) findViewById(R.id.reportLayout);
        mReportLayout.setOnClickListener(this);
        mLogoutView = (TextView) findViewById(R.id.logout);
        mLogoutView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running refresh here rather than in initWidget reloads the data after the remark editor
        // or member list closes.
        refresh();
    }

    public void refresh() {
        // Only this request drives the mask, showing it on state 1 and hiding it on state 6. The
        // member request below runs alongside it with no ordering between the two.
        mAffiliationRequest.queryBelongRoadInfo(mGroupId, new OnResponseListener<BelongRoadItemWrapper>() {
            @Override
            public void onResponse(int state, BelongRoadItemWrapper t, List<BelongRoadItemWrapper> list, String s, String s1, int page) {
                if (state == SUCCESS) {
                    mBelongRoad = t.getRet().getBelongRoad();
                    setData();
                } else if (state == PREPARE) {
                    showMask();
                } else if (state == COMPLETE) {
                    hideMask();
                }
            }
        });

        // Asks for 4 members to match the four-column preview grid; GroupMembersActivity passes
        // Integer.MAX_VALUE for the full list.
        mRoadRequest.queryGroupMembers(mGroupId, null, 4, new OnResponseListener<GroupOrRoadMembersWrapper>() {
            @Override
            public void onResponse(int state, GroupOrRoadMembersWrapper t, List<GroupOrRoadMembersWrapper> list, String s, String s1, int page) {
                if (state == SUCCESS) {
                    mGroupMembers.clear();
                    mGroupMembers.addAll(t.getRet());
                    mHeadAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requires mBelongRoad to be set; it is called only right after the state 3 response assigns
     * it.
     */
    public void setData() {
        mAffiliationNameView.setText(mBelongRoad.getName());
        mCountView.setText(mBelongRoad.getPersonCount() + "人");
        mAnnouncementView.setText(mBelongRoad.getAnnouncement());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiliation_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headMore:
                GroupMembersActivity.launch(mGroupId, this);
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.remarkLayout:
                // Opens the editor with the current remark text and request code 1020.
                BaseEditActivity.launch("昵称", mRemarkView.getText().toString(), mGroupId, this, 1020);
                break;
            case R.id.reportLayout:
                ReportActivity.launch(2, mGroupId, mGroupId, "");
                break;
            default:
                break;
        }
    }

    /**
     * Local cleanup runs only in the state 3 branch of the leave request, in a set order. It
     * refreshes the affiliation data, deletes the first cached IMAffiliation for this id if any
     * exists, clears the stored room labels, and posts the chat refresh. It then returns to
     * MainActivity and finishes, so this screen is not kept after leaving.
     */
    public void logout() {
        mRoadRequest.leaveGroup(mGroupId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int state, BaseData2 t, List<BaseData2> list, String s, String s1, int page) {
                if (state == SUCCESS) {
                    LookTabHelper2.getInstance().refreshAffiliation();
                    List<IMAffiliation> affiliationList = SocketHelper.getInstance().findAffiliationList(mGroupId);
                    if (ListHelper.isValidList(affiliationList))
                        affiliationList.get(0).delete();

                    RoomLabelPersistHelper.clearLabel(mGroupId);

                    ChatFragment.sendRefreshAffiliationBus();
                    MainActivity.launch();
                    finish();
                }
            }
        });
    }
}
