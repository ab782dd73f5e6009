/*
 * Shows a chat tab with three parts: a horizontal strip of belong roads fetched from the server, a
 * random-chat entry card, and the stored conversation list, all reloaded by pull-to-refresh. A
 * nested AffiliationAdapter draws each road with its head image, ripple animation and unread tip,
 * and handles its own clicks. The random-chat entry either reopens a stored fid or asks
 * ChatRequest for a match and saves the result; its preview text comes from locally stored
 * messages. Conversations come from LitePal and are reloaded when the ConversationReceiver reports
 * a change, while EventBus messages refresh the strip, start a ripple or show a room's unread tip.
 */
package com.ralrovo.withpath.fragments;

import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationChatRoomListActivity;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.activities.im2.RandomChatActivity;
import com.ralrovo.withpath.activities.user.AffiliationCodeActivity;
import com.ralrovo.withpath.adapters.ConversationAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.ChatMatchWrapper;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.IMData2.IMAffiliationHelper;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;
import com.ralrovo.withpath.receivers.ConversationReceiver;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.ChatRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class ChatFragment2 extends MyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnSocketMessageChangeListener {
    public static ChatFragment2 newInstance() {
        Bundle bundle = new Bundle();
        ChatFragment2 vf = new ChatFragment2();
        vf.setArguments(bundle);
        return vf;
    }

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    ImageView mListImage;
    RelativeLayout mRefreshHandleLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as ChatFragment, but only the list menu icon gets a click listener
        // here.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        mRecyclerView = view.findViewById(R.id.recycler);
        mRefreshLayout = view.findViewById(R.id.swipeLayout);
        mListImage = view.findViewById(R.id.listMenu);

        mRefreshLayout.setOnRefreshListener(this);
        mListImage.setOnClickListener(this);

        mAffiliationRecycler = view.findViewById(R.id.affiliationRecycler);
        // BaseQuickAdapter treats null data as an empty list; refreshAffiliation later swaps in
        // the server list with setNewData.
        mAffiliationAdapter = new AffiliationAdapter(R.layout.item_affiliation, null);
        RecyclerView.LayoutManager groupLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mAffiliationRecycler.setLayoutManager(groupLayoutManager);
        mAffiliationRecycler.setAdapter(mAffiliationAdapter);

        //random chat
        mRandomLayout = view.findViewById(R.id.randomLayout);
        mRandomLayout.setOnClickListener(this);
        mRandomMsgView = view.findViewById(R.id.randomMsg);
        // Loading overlay shown while a random match request is in flight.
        mRefreshHandleLayout = view.findViewById(R.id.default_loading_handle);
        mRandomCard = view.findViewById(R.id.randomCard);
        mRandomLabelView = view.findViewById(R.id.randomLabel);


        //会话界面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONVERSATION");
        // Registered on the activity and unregistered in onDestroy; the listener routes socket
        // changes to this fragment.
        mConversationReceiver = new ConversationReceiver();
        getActivity().registerReceiver(mConversationReceiver, intentFilter);
        mConversationReceiver.setOnSocketMessageChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mConversationAdapter = new ConversationAdapter(mIMConversationList, getActivity());
        mRecyclerView.setAdapter(mConversationAdapter);
        // Local conversations and the random preview appear at once; onRefresh then starts the
        // server request for the strip.
        setIMConversationList();

        refreshRandomWidget();
        onRefresh();

        return view;
    }


    /**
     * Unregisters the receiver held in the field, the one registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //会话界面
        getActivity().unregisterReceiver(mConversationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHiddenChanged, resuming also refreshes the random-chat preview.
        refreshPage();
        refreshRandomWidget();
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        int type = eventMessage.getType();
        // CHAT_ROOM_MSG_NOTIFY carries an IMMessageBody whose attach id selects the road to
        // rebind; a null body is skipped.
        if (type == EventMessage.AFFILIATION_REFRESH) {
            refreshAffiliation();
        } else if (type == EventMessage.AFFILIATION_WAVE_OPEN) {
            openWave((PushBody) eventMessage.getData());
        } else if (type == EventMessage.CHAT_ROOM_MSG_NOTIFY) {
            IMMessageBody msgBody = (IMMessageBody) eventMessage.getData();
            if (msgBody != null) {
                showAffiliationUnRead(msgBody.getAttachID());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 重新显示到最前端中
            refreshPage();
        }
    }

    /**
     * Rebinds each row whose road id equals the given id, so convert re-reads the unread count and
     * shows the tip; the item itself is not changed. Empty or unmatched ids do nothing.
     */
    public void showAffiliationUnRead(String id) {
        if (TextUtils.isEmpty(id)) return;
        List<BelongRoad> list = mAffiliationAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            BelongRoad item = list.get(i);
            if (TextUtils.equals(item.getId(), id)) {
                mAffiliationAdapter.setData(i, item);
            }
        }
    }

    /**
     * Works on the adapter's own list, since no separate backing list is kept for this strip;
     * every matching road gets the ripple flag and is rebound.
     */
    public void openWave(PushBody pushBody) {
        //开启波纹
        List<BelongRoad> list = mAffiliationAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            BelongRoad item = list.get(i);
            if (TextUtils.equals(item.getId(), pushBody.getGroupId())) {
                item.setShowAnimate(true);
                mAffiliationAdapter.setData(i, item);
            }
        }
    }

    //发送刷新归属列表的事件
    public static void sendRefreshAffiliationBus() {
        EventBus.getDefault().post(new EventMessage(EventMessage.AFFILIATION_REFRESH, null));
    }

    /**
     * Reloads conversations, then updates the random-chat entry from the cached user record.
     */
    public void refreshPage() {
        setIMConversationList();
        //随机聊天入口的显示
        if (AppConfig.sUserData != null) {
            if (AppConfig.sUserData.getIsTempMatching() == 0) {
                mRandomCard.setVisibility(View.GONE);
                mRandomLabelView.setVisibility(View.GONE);

            } else if (AppConfig.sUserData.getIsTempMatching() == 1) {
                mRandomCard.setVisibility(View.VISIBLE);
                mRandomLabelView.setVisibility(View.VISIBLE);
            }
        }
    }


    /********************************************************************************************
     * affiliation
     ********************************************************************************************/
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();
    RecyclerView mAffiliationRecycler;
    AffiliationAdapter mAffiliationAdapter;

    public void refreshAffiliation() {
        // Requests the user's belong roads with 999 as the first argument; the listener is called
        // with several statuses, and only SUCCESS and COMPLETE are acted on here.
        mAffiliationRequest.queryMyAllBelongRoad(999, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int status, BelongRoadWrapper data, List<BelongRoadWrapper> dataList, String msg, String info, int size) {
                if (status == SUCCESS) {
                    // Always appends an add entry with no id after the server list, so 4 roads
                    // become 5 rows; convert and the click handler treat the empty id as the add
                    // button.
                    List<BelongRoad> list = data.getRet();
                    BelongRoad addSimple = new BelongRoad();
                    addSimple.setHead("https://images.app.example/btn_add.png");
                    addSimple.setName("   ");
                    list.add(addSimple);
                    mAffiliationAdapter.setNewData(list);
                } else if (status == COMPLETE) {
                    // The spinner is stopped on the COMPLETE status.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Besides the strip and page, a pull also refreshes the random-chat preview.
        refreshAffiliation();
        refreshPage();
        refreshRandomWidget();
    }

    @Override
    public void onClick(View v) {
        // Handles the list menu and the random layout; other ids fall through.
        switch (v.getId()) {
            case R.id.listMenu:
                AllFriendActivity.launch(getActivity());
                break;
            case R.id.randomLayout:
                clickRandom();
                break;
        }

    }

    /**
     * Binds each BelongRoad row and sets its click handler inside convert instead of using an item
     * click listener.
     */
    public class AffiliationAdapter extends BaseQuickAdapter<BelongRoad, BaseViewHolder> {
        int mAnimationId = R.drawable.animation_affiliation_circle;

        public AffiliationAdapter(int layoutResId, @Nullable List<BelongRoad> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BelongRoad item) {
            helper.setText(R.id.name, item.getName());

            ImageView photo = helper.getView(R.id.photo);
            // Loads the head image with the shared circle options.
            Glide.with(mContext).load(item.getHead()).apply(GlideHelper.mCircleOptions).into(photo);
            // The background is set or cleared on every bind because rows are recycled; otherwise
            // a reused view would keep another row's ripple.
            if (item.isShowAnimate()) {
                photo.setBackgroundResource(mAnimationId);
                ((AnimationDrawable) photo.getBackground()).start();
            } else {
                photo.setBackground(null);
            }

            // 有未读消息时显示提示
            helper.setVisible(R.id.tip, false);
            // The tip is hidden first and shown only when a stored affiliation record exists with
            // more than zero unread messages, so a recycled row keeps no old tip.
            IMAffiliation imAffiliation = IMAffiliationHelper.findAffiliation(item.getId());
            if (imAffiliation != null) {
                if (imAffiliation.getUnReadMsgNum() > 0) {
                    helper.setVisible(R.id.tip, true);
                }
            }

            // A new listener is set on each bind and captures this row's item and holder.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = item.getId();
                    // An empty id marks the add entry appended in refreshAffiliation.
                    if (TextUtils.isEmpty(id)) {
                        AffiliationCodeActivity.launch(mContext);
                    } else {
                        // Marks the room's messages read, rebinds the row at its current layout
                        // position so convert re-reads the unread state, then opens the room list.
                        IMAffiliationHelper.saveAllHasRead(id);
                        int position = helper.getLayoutPosition();
                        setData(position, item);
                        AffiliationChatRoomListActivity.launch(id, item.getName());
                    }
                }
            });
        }
    }


    /********************************************************************************************
     * random chat
     ********************************************************************************************/
    RelativeLayout mRandomLayout;
    ChatRequest mChatRequest = new ChatRequest();
    TextView mRandomMsgView;
    CardView mRandomCard;
    TextView mRandomLabelView;

    public void clickRandom() {
        // A saved fid skips matching: the first successful match stores its fid, and later clicks
        // reopen that chat directly.
        String fid = StoragePersistHelper.getRandomFid();
        if (TextUtils.isEmpty(fid)) {
            // PREPARE shows the loading overlay, SUCCESS stores the matched fid and opens the
            // chat, COMPLETE hides the overlay.
            mChatRequest.tempChatMatching(null, new OnResponseListener<ChatMatchWrapper>() {

                @Override
                public void onResponse(int status, ChatMatchWrapper data, List<ChatMatchWrapper> dataList, String msg, String info, int size) {
                    if (status == SUCCESS) {
                        ChatMatchWrapper wrapper = data;
                        StoragePersistHelper.saveRandomFid(wrapper.getRet().getFid());
                        RandomChatActivity.launch(wrapper.getRet().getFid(), 13, RandomChatActivity.class);
                    } else if (status == PREPARE) {
                        mRefreshHandleLayout.setVisibility(View.VISIBLE);
                    } else if (status == COMPLETE) {
                        mRefreshHandleLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Both paths open RandomChatActivity with the value 13.
            RandomChatActivity.launch(fid, 13, RandomChatActivity.class);
        }
    }

    public void refreshRandomWidget() {
        // No stored fid shows the default prompt in the dark text colour; otherwise a last-message
        // status of 9 shows the new-message text in red, and any other status blanks the text and
        // keeps the previous colour.
        String fid = IMMessageHelper.findRandomMsgFid();
        if (TextUtils.isEmpty(fid)) {
            mRandomMsgView.setText("快来聊聊天吧");
            mRandomMsgView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_3_nav_text_or_line));
        } else {
            long status = IMMessageHelper.findLastRandomMsgStatus(fid);
            if (status == 9) {
                mRandomMsgView.setText("有新的消息");
                mRandomMsgView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            } else {
                mRandomMsgView.setText("");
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
        // order, refilling the shared list so the adapter's reference stays valid.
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
