/*
 * Runs the explore tab: a vertical list whose rows open different screens by position, most of
 * them also reporting a click code through CommonRequest. The list adapter carries two badge
 * flags: one from the last server-message status in SocketDataHelper, one from the unread comment,
 * at and like counts in ConfigData. Both flags are recomputed when the tab resumes or is shown
 * again, and the message flag also when a MESSAGE_COUNT event arrives on the main thread.
 * onViewCreated must have built the adapter before either refresh method runs.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrovo.widget.ActionBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.StayActivity;
import com.ralrovo.withpath.activities.group.XMateActivity;
import com.ralrovo.withpath.activities.im.LightActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.looks.LookListActivity;
import com.ralrovo.withpath.activities.looks.PublishLetterActivity;
import com.ralrovo.withpath.activities.square.SquareActivity;
import com.ralrovo.withpath.adapters.brvah.ExploreAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.request.CommonRequest;

public class ExploreFragment extends MyFragment {

    RecyclerView mRecyclerView;

    ActionBarLayout mActionBarLayout;
    ExploreAdapter mExploreAdapter;
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();
    CommonRequest mCommonRequest = new CommonRequest();

    /**
     * Attaches an empty argument bundle, so getArguments() returns a bundle rather than null.
     */
    public static ExploreFragment newInstance() {
        Bundle args = new Bundle();
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action bar is built on the host activity with a fixed title, and its back action is
        // hidden.
        mActionBarLayout = new ActionBarLayout(getActivity(), "探索");
        mActionBarLayout.hideBack();
        mRecyclerView = view.findViewById(R.id.recycler);
        mExploreAdapter = new ExploreAdapter(R.layout.item_explore);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mExploreAdapter);

        // The listener is an inner class so it can reach getActivity() and this fragment's
        // mCommonRequest.
        mExploreAdapter.setOnItemClickListener(new ExploreAdapterItemClickListener());
    }

    /**
     * Maps fixed row positions 0 to 7 to screens; any other position does nothing. Rows 1 to 6
     * also send clickBehavior with codes 7 to 12 in order; rows 0 and 7 send none. Example:
     * tapping position 4 launches RunActivity and reports code 10. Reordering the adapter's rows
     * requires changing these cases to match.
     */
    public class ExploreAdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            switch (position){
                case 0:
                    LookListActivity.launch();
                    break;
                case 1:
                    LightActivity.launch(0);
                    mCommonRequest.clickBehavior(7, null);
                    break;
                case 2:
                    StayActivity.launch(getActivity());
                    mCommonRequest.clickBehavior(8, null);
                    break;
                case 3:
                    //群聊
                    randomAddGroup();
                    mCommonRequest.clickBehavior(9, null);
                    break;
                case 4:
                    RunActivity.launch(getActivity());
                    mCommonRequest.clickBehavior(10, null);
                    break;
                case 5:
                    //寄一封信
                    PublishLetterActivity.launch(getActivity());
                    mCommonRequest.clickBehavior(11, null);
                    break;
                case 6:
                    //小客服
                    ChatActivity.launch("2d341e800000000000000001", 7, ChatActivity.class);
                    mCommonRequest.clickBehavior(12, null);
                    break;
                case 7:
                    //广场
                    SquareActivity.launch();
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both badges are refreshed on every resume, because their sources can change while
        // another screen is in front.
        refreshSeverMessage();
        showMessageTip();
    }

    /**
     * 当Fragment显示/隐藏时回调此函数
     * @param hidden 状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after hide() gets no onResume, so this branch repeats the refresh
        // and restores the title the action bar may have lost.
        if (!hidden){
            //显示
            refreshSeverMessage();
            showMessageTip();
            mActionBarLayout.setTitle("探索");
        } else {
            // When the tab is hidden, the bottom navigation's explore tip is shown, but only if
            // the host is MainActivity.
            if (getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).mBottomNavLayout.showExploreTip();
            }
        }
    }

    public void refreshSeverMessage(){
        // Only status 5 sets the server badge; any other value clears it. Example: a last status
        // of 5 passes 1 to notifySever, a status of 3 passes 0.
        if (mSocketDataHelper.findLastServerMessageStatus() == 5){
            mExploreAdapter.notifySever(1);
        } else {
            mExploreAdapter.notifySever(0);
        }
    }

    public void showMessageTip(){
        ConfigData configData = ConfigData.findConfigData();
        // The message badge is on when any one of the three counts is positive. Example: comment
        // 0, at 2, like 0 gives notifyMessage(1); all three at 0 gives 0.
        if (configData.getComment() > 0 || configData.getAt() > 0 || configData.getLike() > 0){
            mExploreAdapter.notifyMessage(1);
        } else {
            mExploreAdapter.notifyMessage(0);
        }
    }

    public void randomAddGroup(){
        XMateActivity.launch();
    }

    @Override
    public void onEventMessageBack(EventMessage message) {
        super.onEventMessageBack(message);
        message.getType();
    }

    @Override
    public void onEventMessageMain(EventMessage message) {
        super.onEventMessageMain(message);
        // Only MESSAGE_COUNT events refresh the message badge here; other types are left to the
        // base class.
        if (message.getType() == EventMessage.MESSAGE_COUNT){
            showMessageTip();
        }
    }
}
