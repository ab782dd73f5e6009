/*
 * Shows the main road's profile and its notice messages. launch stores an int type, and initWidget
 * reads it back, builds the views, the notice adapter and the more-menu dialog, then calls
 * refresh. refresh shows the mask and queries messages for the main road id. A code-3 reply
 * replaces mRoadMessages, notifies the adapter and lets setData fill the profile from
 * AppConfig.sUserData, while code 6 hides the mask. The action-bar menu opens the dialog, and the
 * chosen label index becomes a RankActivity launch whose kind depends on mType.
 */
package com.ralrovo.withpath.activities.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.rank.RankActivity;
import com.ralrovo.withpath.adapters.RoadDetailNoticeAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.RoadMessage;
import com.ralrovo.withpath.data.RoadMessageWrapper;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.DefaultMoreMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class RoadDetailActivity extends WithPathActivity implements ActionBarLayout.OnClickMenuListener,OnSelectLabelListener {

    ImageView mLogoImage;
    TextView mNameView;
    TextView mLevelView;
    TextView mTicketView;
    TextView mFundView;
    TextView mBlurbView;
    RecyclerView mRecyclerView;
    RoadDetailNoticeAdapter mRoadDetailNoticeAdapter;
    DefaultMoreMenuDialog mMenuDialog;

    RoadRequest mRoadRequest3 = new RoadRequest();

    int mType = 0;
    /**
     * Passed as the message limit on every query, so each request asks for up to 100 messages.
     */
    int mLimit = 100;
    /**
     * Not assigned in this class, so queries pass its starting null.
     */
    String mCurrentId;
    List<RoadMessage> mRoadMessages = new ArrayList<>();

    static public void launch(Context context,int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ActivityHelper.changeActivity(context,bundle,RoadDetailActivity.class);
    }

    @Override
    public void initWidget() {
        mType = getIntent().getIntExtra("type",0);

        // Only type 0 sets the title from the main road name and shows the rank menu icon; other
        // types keep the defaults.
        if (mType == 0) {
            setTitle(AppConfig.sUserData.getMainRoad().getLuName());
            mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_rank);
        }
        mActionBarLayout.setClickMenuListener(this);
        mLogoImage = (ImageView) findViewById(R.id.logo);
        mNameView = (TextView) findViewById(R.id.name);
        mLevelView = (TextView) findViewById(R.id.level);
        mTicketView = (TextView) findViewById(R.id.ticket);
        mFundView = (TextView) findViewById(R.id.fund);
        mBlurbView = (TextView) findViewById(R.id.blurb);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRoadDetailNoticeAdapter = new RoadDetailNoticeAdapter(mRoadMessages,this);
        mRecyclerView.setAdapter(mRoadDetailNoticeAdapter);
        // The dialog reports the picked label to onSelectLabel on this activity.
        mMenuDialog = new DefaultMoreMenuDialog(this);
        mMenuDialog.setOnSelectLabelListener(this);
        refresh();
    }

    public void refresh() {
        showMask();
        mRoadRequest3.queryRoadMessage(WPHelper.getMainRoadId(), mLimit, mCurrentId, new OnResponseListener<RoadMessageWrapper>() {

            @Override
            public void onResponse(int code, RoadMessageWrapper data, List<RoadMessageWrapper> dataList, String msg, String level, int total) {
                // Code 3 replaces the whole list with data.getRet() instead of appending to it,
                // then fills the header.
                if (code == SUCCESS) {
                    mRoadMessages.clear();
                    mRoadMessages.addAll(data.getRet());
                    mRoadDetailNoticeAdapter.notifyDataSetChanged();
                    setData();
                } else if (code == COMPLETE) {
                    hideMask();
                }
            }
        });
    }

    public void setData() {
        if (mType == 0) {
            Glide.with(MyApplication.getContext()).load(AppConfig.sUserData.getMainRoad().getLuHead())
                    .apply(RequestOptions.circleCropTransform())
                    .into(mLogoImage);
            mNameView.setText(AppConfig.sUserData.getMainRoad().getLuName());
        }
        // Level, exp, ticket, fund and blurb always come from the main road, whatever mType is.
        RoadSimple road = AppConfig.sUserData.getMainRoad();
        // For example, level 3 with exp 120 reads "(3级)  120".
        mLevelView.setText("(" + road.getLuLevel() + "级)  " + road.getLuExp());
        // Concatenating "" turns the ticket into text, so setText shows the value itself.
        mTicketView.setText(road.getLuTicket() + "");
        mFundView.setText(road.getLuFund());
        mBlurbView.setText(road.getLuBlurb());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_detail;
    }

    @Override
    public void onClickMenu() {
        if (mType == 0) {
            // Splitting on commas gives three labels; their indexes 0 to 2 are the positions that
            // onSelectLabel receives.
            mMenuDialog.show(TextUtils.split("主路排行,主路贡献排行,话痨榜",","));
            mMenuDialog.setX(10);
        } else if (mType == 1) {
        }
    }

    @Override
    public void onSelectLabel(int position, String label) {
        if (mType == 0) {
            // Type 0 maps positions 0, 1 and 2 to rank kinds 1, 2 and 5 for the main road id; type
            // 1 maps 0 and 1 to kinds 3 and 4 without a road id.
            if (position == 0) {
                RankActivity.launch(1,WPHelper.getMainRoadId(),this);
            } else if (position == 1) {
                RankActivity.launch(2,WPHelper.getMainRoadId(),this);
            } else if (position == 2) {
                RankActivity.launch(5,WPHelper.getMainRoadId(),this);
            }
        } else if (mType == 1) {
            if (position == 0) {
                RankActivity.launch(3,this);
            } else if (position == 1) {
                RankActivity.launch(4,this);
            }
        }
    }
}
