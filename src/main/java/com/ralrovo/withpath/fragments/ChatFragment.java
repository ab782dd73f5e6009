/*
 * Shows the current user's chat tab: a horizontal strip of affiliation groups above a vertical
 * list of stored conversations, with a pull-to-refresh that reloads both. onCreateView finds the
 * views and registers a ConversationReceiver for the ACTION_CONVERSATION broadcast. It builds both
 * adapters over lists the fragment owns, so later updates clear and refill those same lists and
 * notify the adapters. Group data arrives asynchronously through LookTabHelper2 and is copied from
 * AppConfig.sAffiliations, while conversations are read synchronously from LitePal. EventBus
 * messages handled in onEventMessageMain refresh the strip, start a ripple on one group, or pass
 * on red-dot data.
 */
package com.ralrovo.withpath.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.interfaces.OnSureListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.activities.message.PrivateMessageActivity;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.user.AffiliationCodeActivity;
import com.ralrovo.withpath.adapters.ConversationAdapter;
import com.ralrovo.withpath.adapters.brvah.AffiliationAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.GroupSimple;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.RedDotData;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;
import com.ralrovo.withpath.helper.LookTabHelper2;
import com.ralrovo.withpath.receivers.ConversationReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class ChatFragment extends MyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnSocketMessageChangeListener {
    /**
     * Builds the fragment with an empty arguments Bundle attached.
     */
    public static ChatFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatFragment vf = new ChatFragment();
        vf.setArguments(bundle);
        return vf;
    }

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    ImageView mLetterImage;
    ImageView mListImage;
    ImageView mLetterTipImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        mRecyclerView = view.findViewById(R.id.recycler);
        mRefreshLayout = view.findViewById(R.id.swipeLayout);
        mLetterImage = view.findViewById(R.id.letterMenu);
        mListImage = view.findViewById(R.id.listMenu);
        mLetterTipImage = view.findViewById(R.id.letterTip);

        mRefreshLayout.setOnRefreshListener(this);
        mLetterImage.setOnClickListener(this);
        mListImage.setOnClickListener(this);

        mAffiliationRecycler = view.findViewById(R.id.affiliationRecycler);
        // The adapter keeps a reference to mGroupSimples, so refreshAffiliation must refill this
        // list in place and notify, not assign a new list.
        mAffiliationAdapter = new AffiliationAdapter(R.layout.item_affiliation, mGroupSimples);
        RecyclerView.LayoutManager groupLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mAffiliationRecycler.setLayoutManager(groupLayoutManager);
        mAffiliationRecycler.setAdapter(mAffiliationAdapter);
        mAffiliationAdapter.setOnItemClickListener(new AffiliationAdapterClickListener());


        //会话界面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONVERSATION");
        // The null check stops a recreated view from registering a second receiver on the
        // activity; the listener is set again each time so callbacks reach this fragment.
        if (mConversationReceiver == null) {
            mConversationReceiver = new ConversationReceiver();
            getActivity().registerReceiver(mConversationReceiver, intentFilter);
        }
        mConversationReceiver.setOnSocketMessageChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // As with the groups, the adapter shares mIMConversationList, which setIMConversationList
        // refills in place.
        mConversationAdapter = new ConversationAdapter(mIMConversationList, getActivity());
        mRecyclerView.setAdapter(mConversationAdapter);
        // Shows conversations from the database at once, before the asynchronous group refresh
        // started below.
        setIMConversationList();

        onRefresh();

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Releases the receiver registered in onCreateView; it is tied to the fragment's lifetime
     * rather than the view's, matching the one-time registration guarded by the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //会话界面
        getActivity().unregisterReceiver(mConversationReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the red-dot data and the stored conversations.
        refreshPage();
    }

    public void refreshPage() {
        // Both steps read local storage only; the network-backed group strip is refreshed
        // separately in refreshAffiliation.
        refreshLetterTipImage(RedDotDataHelper.findData());
        setIMConversationList();
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        int type = eventMessage.getType();
        // LETTER_COUNT and AFFILIATION_WAVE_OPEN carry payloads cast to RedDotData and PushBody;
        // AFFILIATION_REFRESH carries none, and other types go only to the superclass.
        if (type == EventMessage.LETTER_COUNT) {
            refreshLetterTipImage((RedDotData) eventMessage.getData());
        } else if (type == EventMessage.AFFILIATION_REFRESH) {
            refreshAffiliation();
        } else if (type == EventMessage.AFFILIATION_WAVE_OPEN) {
            openWave((PushBody) eventMessage.getData());
        }
    }

    public void refreshLetterTipImage(RedDotData redDotData) {
    }

    /**
     * Marks every group whose id equals the push body's group id and rebinds only those rows; with
     * no match nothing changes.
     */
    public void openWave(PushBody pushBody) {
        //开启波纹
        for (int i=0;i<mGroupSimples.size();i++){
            if (TextUtils.equals(mGroupSimples.get(i).getGroupId(), pushBody.getGroupId())){
                mGroupSimples.get(i).setShowAnimate(true);
                mAffiliationAdapter.setData(i, mGroupSimples.get(i));
            }
        }
    }

    //发送刷新归属列表的事件
    public static void sendRefreshAffiliationBus() {
        // Posts with null data, which the handler does not read for this type; every subscribed
        // instance reloads its strip.
        EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible triggers a reload; hiding does nothing.
        if (!hidden) {
            // 重新显示到最前端中
            refreshPage();
        }
    }

    /********************************************************************************************
     * affiliation
     ********************************************************************************************/
    List<GroupSimple> mGroupSimples = new ArrayList<>();
    RecyclerView mAffiliationRecycler;
    AffiliationAdapter mAffiliationAdapter;

    public void refreshAffiliation() {
        // The strip is rebuilt and the spinner stopped only inside onSure, after LookTabHelper2
        // has updated AppConfig.sAffiliations.
        LookTabHelper2.getInstance().refreshAffiliation(new OnSureListener() {
            @Override
            public void onSure() {
                mGroupSimples.clear();
                mGroupSimples.addAll(AppConfig.sAffiliations);
                // An add entry is appended only while there are fewer than 10 groups: 3 groups
                // give 4 items with the add entry last, 10 or more give none. The entry sets no
                // group id, which the click handler uses to recognise it.
                if (mGroupSimples.size() < 10) {
                    GroupSimple addSimple = new GroupSimple();
                    addSimple.setGroupHead("https://images.app.example/btn_add.png");
                    addSimple.setGroupName("   ");
                    mGroupSimples.add(addSimple);
                }
                mAffiliationAdapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The strip reloads asynchronously and the page synchronously; the spinner clears when the
        // strip callback runs.
        refreshAffiliation();
        refreshPage();
    }

    @Override
    public void onClick(View v) {
        // Only the two menu icons register this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.letterMenu:
                PrivateMessageActivity.launch(getActivity());
                break;
            case R.id.listMenu:
                AllFriendActivity.launch(getActivity());
                break;
        }
    }

    public class AffiliationAdapterClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes mGroupSimples directly, which holds because the adapter was
            // built on that list.
            GroupSimple groupSimple = mGroupSimples.get(position);
            String groupId = groupSimple.getGroupId();
            if (TextUtils.isEmpty(groupId)) {//+ button
                AffiliationCodeActivity.launch(getActivity());
            } else {
                // For a real group, passes its id and the value 3 to RoomLabelActivity, then turns
                // the ripple off and rebinds the row so the animation stops.
                RoomLabelActivity.ifNeedQueryMyRoomLabel(groupId, 3);
                groupSimple.setShowAnimate(false);
                mAffiliationAdapter.setData(position, groupSimple);
            }
        }
    }


    /********************************************************************************************
     * conversation
     ********************************************************************************************/
    ConversationReceiver mConversationReceiver;
    ConversationAdapter mConversationAdapter;
    List<IMConversation> mIMConversationList = new ArrayList<>();

    public void setIMConversationList() {
        // Loads only conversations whose belongId is the current user id, in descending time
        // order; the shared list is cleared and refilled so the adapter's reference stays valid.
        List<IMConversation> imConversations = LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).order("time desc").find(IMConversation.class);
        mIMConversationList.clear();
        mIMConversationList.addAll(imConversations);
        mConversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSocketMessageChange(IMMessage imMessage, String id, int type) {
        // Only type -1 reloads the list; every other type returns without any change.
        if (type == -1) {
            setIMConversationList();
            return;
        }
    }
}
