/*
 * Push-message screen whose list starts from SocketHelper's stored pushes and grows live as new
 * ones arrive, plus rows for the service chat, an activity toast and a guide screen. A
 * LightReceiver registered on the activity for "ACTION_LIGHT" calls onSocketPush, which puts the
 * push at index 0 of the list shared with LightAdapter and scrolls to it. Receiver registration
 * spans onViewCreated to onDestroy.
 */
package com.ralrovo.withpath.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.common.GuideActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.adapters.LightAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.IMData2.OnSocketPushListener;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.receivers.LightReceiver;

import java.util.ArrayList;
import java.util.List;

public class LightFragment extends MyFragment implements View.OnClickListener, OnSocketPushListener {
    RecyclerView mRecyclerView;
    LightAdapter mLightAdapter;
    LightReceiver mLightReceiver;
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();
    /**
     * Replaced in onViewCreated by SocketHelper's list; the adapter and onSocketPush then share
     * that same object.
     */
    List<Push> mPushList = new ArrayList<>();
    ImageView mServerTipImage;
    LinearLayout mServerLayout, activityLayout, guideLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_light, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregisters a receiver left from an earlier view first, so only one is ever registered.
        if (mLightReceiver != null) {
            getActivity().unregisterReceiver(mLightReceiver);
        }
        mLightReceiver = new LightReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LIGHT");
        // Registered on the activity here and unregistered in onDestroy, so the receiver outlives
        // any view recreation between those calls; a second onViewCreated replaces the earlier
        // receiver.
        getActivity().registerReceiver(mLightReceiver, filter);
        mLightReceiver.setOnSocketPushListener(this);
        mPushList = SocketHelper.getInstance().findPushListByDesc();
        mRecyclerView = view.findViewById(R.id.recycler);
        // reverseLayout draws position 0 at the bottom, so pushes inserted at index 0 appear at
        // the bottom in the manner of a chat.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
        mLightAdapter = new LightAdapter(mPushList, getActivity());
        mRecyclerView.setAdapter(mLightAdapter);
        mServerTipImage = view.findViewById(R.id.serverTip);
        // Starts hidden; nothing in this class shows it again.
        mServerTipImage.setVisibility(View.GONE);
        mServerLayout = view.findViewById(R.id.server);
        mServerLayout.setOnClickListener(this);
        activityLayout = view.findViewById(R.id.activityLayout);
        activityLayout.setOnClickListener(this);
        guideLayout = view.findViewById(R.id.guideLayout);
        guideLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mLightReceiver);
    }

    @Override
    public void onSocketPush(Push push) {
        mPushList.add(0, push);
        // The new item is reported as inserted at 0, so the rows below shift down by one.
        mLightAdapter.notifyItemInserted(0);
        scrollToBottom();
    }

    public void scrollToBottom() {
        // The 200 ms delay gives the RecyclerView time to lay out the inserted row before
        // scrolling; because of the reversed layout, position 0 is the visual bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setServerStatusHasRead() {
        mSocketDataHelper.setServerMessageHasRead();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server:
                // Opens the chat with a fixed target id and the value 7, then marks server
                // messages as read through SocketDataHelper.
                ChatActivity.launch("2d341e800000000000000001", 7, ChatActivity.class);
                setServerStatusHasRead();
                break;
            case R.id.activityLayout:
                ToastHelper.showToast("功能暂未开放，敬请期待！");
                break;
            case R.id.guideLayout:
                GuideActivity.launch(getActivity());
                break;
        }
    }
}
