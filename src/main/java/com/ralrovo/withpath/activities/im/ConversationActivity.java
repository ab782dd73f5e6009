/*
 * Shows the signed-in user's conversations, loaded from the LitePal database newest first, in a
 * RecyclerView. setIMConversationList is the single reload path: it runs on every onResume and
 * whenever the conversation broadcast receiver reports oper -1. The receiver is registered in
 * initWidget and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.ralrovo.withpath.activities.im;

import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.adapters.ConversationAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.receivers.ConversationReceiver;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ConversationActivity extends WithPathActivity implements OnSocketMessageChangeListener {

    /**
     * Handed to ConversationAdapter at construction; setIMConversationList clears and refills this
     * same instance before notifying the adapter.
     */
    List<IMConversation> mIMConversationList = new ArrayList<>();
    RecyclerView mRecyclerView;
    ConversationAdapter mConversationAdapter;
    ConversationReceiver mConversationReceiver;

    static public void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(),null,ConversationActivity.class);
    }

    @Override
    public void initWidget() {
        // The receiver listens only for "ACTION_CONVERSATION" and reports changes back through
        // onSocketMessageChange on this activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONVERSATION");
        mConversationReceiver = new ConversationReceiver();
        registerReceiver(mConversationReceiver,intentFilter);
        mConversationReceiver.setOnSocketMessageChangeListener(this);

        setTitle("伴路");
        mActionBarLayout.setMenuImage(R.drawable.chat_btn_lite);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                AllFriendActivity.launch(ConversationActivity.this);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConversationAdapter = new ConversationAdapter(mIMConversationList, this);
        mRecyclerView.setAdapter(mConversationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so conversations changed while it was hidden show
        // up.
        setIMConversationList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mConversationReceiver);
    }

    public void setIMConversationList() {
        // Loads only rows whose belongId equals the logged-in user id, sorted by time with the
        // newest first.
        List<IMConversation> imConversationList = LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).order("time desc").find(IMConversation.class);
        mIMConversationList.clear();
        mIMConversationList.addAll(imConversationList);
        mConversationAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void onSocketMessageChange(IMMessage message,String conversationId,int oper) {
        // Only oper -1 triggers a reload; the message and conversationId are not used here.
        if (oper == -1) {
            setIMConversationList();
        }
    }
}
