/*
 * Shows the talk labels already attached to one road, at most ten, together with a count and an
 * add button. The list is reloaded from TopicRequest.queryBelongRoadLabel on create, on every
 * resume and on event type 52, and each reply replaces the whole list that the adapter shares. The
 * add button opens AddTalkActivity only while fewer than ten labels exist, and it turns gray at
 * ten. The action bar menu opens HistoryTalkActivity for the same road.
 */
package com.ralrovo.withpath.activities.topics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ArrangeTalkAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.ArrayList;
import java.util.List;

public class ArrangeTalkActivity extends MyActivity implements View.OnClickListener {
    private ArrangeTalkAdapter arrangeTalkAdapter;
    private RecyclerView rvArrangeTalk;
    private TextView tvArrangeTalkNum;
    private TextView tvAdd;
    TopicRequest topicRequest = new TopicRequest();
    /**
     * Shared by reference with ArrangeTalkAdapter, so initNet must refill this same list in place
     * rather than assign a new one.
     */
    ArrayList<Topic> talkAbout = new ArrayList<>();
    private String mRoadId;

    public static void launch(String mRoadId) {
        Bundle bundle = new Bundle();
        bundle.putString("mRoadId", mRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, ArrangeTalkActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangetalk);
        ActionBarLayout actionBarLayout = new ActionBarLayout(ArrangeTalkActivity.this, "整理谈资");
        // Read from the bundle key set in launch, before the menu listener and initNet use it.
        mRoadId = (String) getIntent().getExtras().get("mRoadId");
        actionBarLayout.showMenuText();
        actionBarLayout.setMenuText("历史谈资");
        actionBarLayout.setMenuTextColorBlue();
        actionBarLayout.setMenuTextSize();
        actionBarLayout.hideLine();
        initView();

        actionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                HistoryTalkActivity.launch(mRoadId);
            }
        });

        // onResume runs right after onCreate, so the first start sends this request twice; each
        // reply replaces the list, so the last one to arrive is what shows.
        initNet();
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        switch (eventMessage.getType()) {
            case 52:
                initNet();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up a label added in AddTalkActivity once that screen finishes
        // and this one comes back to the front.
        initNet();
    }

    private void initView() {
        rvArrangeTalk = findViewById(R.id.rv_arrange_talk);
        tvArrangeTalkNum = findViewById(R.id.tv_arrange_talk_num);
        tvAdd = findViewById(R.id.tv_add);

        tvAdd.setOnClickListener(this);
        rvArrangeTalk.setLayoutManager(new LinearLayoutManager(this));
        arrangeTalkAdapter = new ArrangeTalkAdapter(ArrangeTalkActivity.this, talkAbout);
        rvArrangeTalk.setAdapter(arrangeTalkAdapter);
    }

    private void initNet() {
        // Always asks for page 1 with size 10, so at most ten labels are shown; the 10 here, the
        // color check below and the check in onClick must stay equal.
        topicRequest.queryBelongRoadLabel(mRoadId, 1, 10, new OnResponseListener<TopicWrapper>() {
            @Override
            public void onResponse(int code, TopicWrapper value, List<TopicWrapper> list, String errorMessage, String errorDetail, int size) {
                if (code == SUCCESS) {
                    // Clearing, then adding, then notifying keeps the shared list and the adapter
                    // in step; a reply with any code other than 3 keeps the old list and count.
                    talkAbout.clear();
                    talkAbout.addAll(value.getRet());
                    arrangeTalkAdapter.notifyDataSetChanged();
                    tvArrangeTalkNum.setText("已添加" + talkAbout.size() + "个");
                    // Example: a reply with 10 labels shows the count 10 and the gray background;
                    // a reply with 9 keeps the dark yellow background, and the button still opens
                    // AddTalkActivity.
                    if (talkAbout.size() == 10) {
                        tvAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_corner_25));
                    } else {
                        tvAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_yellow_dark_corner_25));
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // At ten labels the tap is ignored without a message, which matches the gray
                // background set in initNet.
                if (talkAbout.size() < 10) {
                    AddTalkActivity.launch(mRoadId);
                }
                break;
        }
    }
}
