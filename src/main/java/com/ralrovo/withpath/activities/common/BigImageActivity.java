/*
 * Shows a group's background image for a few seconds, then returns to MainActivity. onCreate reads
 * the group id and calls refresh, which fetches the group info, saves a local affiliation record
 * if the group has none, loads the image and starts a four-second timer. Each exit path (timer,
 * tap, back, or a network or data error) posts an affiliation-refresh event before launching
 * MainActivity. The tap and back paths clear the timer first.
 */
package com.ralrovo.withpath.activities.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.helper.LookTabHelper2;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigImageActivity extends MyActivity implements View.OnClickListener {
    ImageView mImageView;

    RoadRequest mRoadRequest3 = new RoadRequest();

    /**
     * Created with the activity on the main thread, so the delayed exit runs on the UI thread and
     * removeCallbacksAndMessages(null) can drop it.
     */
    Handler mHandler = new Handler();

    String mInvitation;
    String mGroupId;

    public static void launch(String invitation, String groupId, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("invitation", invitation);
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivity(context, bundle, BigImageActivity.class);
    }

    @Override public void onClick(View v) {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
        MainActivity.launch();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInvitation = getIntent().getExtras().getString("invitation");
        mGroupId = getIntent().getStringExtra("groupId");

        setContentView(R.layout.activity_big_image);

        mImageView = (ImageView) findViewById(R.id.bigImage);
        mImageView.setOnClickListener(this);

        refresh();
    }

    /**
     * Runs once from onCreate. A status other than success, network error or data error does
     * nothing, so the screen stays up until the user taps or presses back.
     */
    public void refresh() {
        mRoadRequest3.queryGroupInfo(mGroupId, new OnResponseListener<GroupWrapper>() {
            @Override
            public void onResponse(int status, GroupWrapper data, List<GroupWrapper> dataList, String msg, String quitGroupId, int tag) {
                if (status == SUCCESS) {
                    Group group = data.getRet();
                    // A record is created only when the local lookup finds no valid list for this
                    // group, so repeated visits do not save duplicate affiliations.
                    if (!ListHelper.isValidCollection(new SocketDataHelper().findAffiliationList(mGroupId))) {
                        IMAffiliation affiliation = new IMAffiliation();
                        affiliation.setWho(mGroupId);
                        affiliation.setChatType(10);
                        affiliation.setHead(group.getGroupHead());
                        affiliation.setName(group.getGroupName());
                        // The record's time is the server's current time from the response, not
                        // the device clock.
                        affiliation.setTime(data.getCurrentime());
                        affiliation.save();
                    }
                    Glide.with(MyApplication.getContext()).load(group.getGroupBackGround()).into(mImageView);
                    // Called after the possible save, so any new record is already stored when the
                    // helper refreshes.
                    LookTabHelper2.getInstance().refreshAffiliation();
                    // The timer is cancelled when the user leaves by tap or back, so MainActivity
                    // is launched and event 12 posted only once.
                    mHandler.postDelayed(new Runnable() {
                        @Override public void run() {
                            EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
                            MainActivity.launch();
                        }
                    }, 4 * 1000);
                } else if (status == ERROR_NET || status == ERROR_DATA) {
                    EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
                    MainActivity.launch();
                }
            }
        });
    }

    /**
     * Does not call super, so back does not finish this screen the default way; it clears the
     * timer and takes the same exit as a tap.
     */
    @Override public void onBackPressed() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
        MainActivity.launch();
    }
}
