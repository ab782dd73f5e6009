/*
 * Shows a chat conversation in a RecyclerView, where each IMMessage carries its body as a JSON
 * string that Gson parses into an IMMessageBody. The body's message type and the sender flag pick
 * a view-type code, which onCreateViewHolder turns into a layout and a holder marked as sent or
 * received. onBindViewHolder hands every holder the shared context, the one MediaPlayer, all
 * listeners and this adapter, then decides whether a timestamp shows. The list is kept
 * newest-first: new messages go in at index 0, and position + 1 is treated as the earlier message.
 * setLayoutManager must be called before getFirstVisibleItemPosition, updateMessageStatus or
 * updateMessage(String), which use the manager without a null check.
 */
package com.ralrovo.withpath.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.helper.VoiceHolderController;
import com.ralrovo.withpath.holder.BaseIMMessageHolder;
import com.ralrovo.withpath.holder.DefaultAdminNoticeHolder;
import com.ralrovo.withpath.holder.DefaultGiftHolder;
import com.ralrovo.withpath.holder.DefaultImageHolder;
import com.ralrovo.withpath.holder.DefaultLocationHolder;
import com.ralrovo.withpath.holder.DefaultMireHolder;
import com.ralrovo.withpath.holder.DefaultSystemDescHolder;
import com.ralrovo.withpath.holder.DefaultSystemVoiceHolder;
import com.ralrovo.withpath.holder.DefaultTextHolder;
import com.ralrovo.withpath.holder.DefaultVoiceHolder2;
import com.ralrovo.withpath.widget.chat.ChatEditView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class IMMessageAdapter extends RecyclerView.Adapter<BaseIMMessageHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * RecyclerView pools holders by these values, so each must stay distinct.
     */
    public static final int SEND_TEXT = 1;
    public static final int RECEIVE_TEXT = 2;
    public static final int SEND_IMAGE = 3;
    public static final int RECEIVE_IMAGE = 4;
    public static final int SEND_VOICE = 5;
    public static final int RECEIVE_VOICE = 6;
    public static final int SEND_LOCATION = 7;
    public static final int RECEIVE_LOCATION = 8;
    public static final int SEND_VIDEO = 9;
    public static final int RECEIVE_VIDEO = 10;
    public static final int SEND_VOICE_FACE = 11;
    public static final int RECEIVE_VOICE_FACE = 12;
    public static final int SEND_MIRE = 13;
    public static final int RECEIVE_MIRE = 14;
    public static final int SEND_SYSTEM_NOTICE = 15;
    public static final int RECEIVE_SYSTEM_NOTICE = 16;
    public static final int SEND_GIFT = 17;
    public static final int RECEIVE_GIFT = 18;
    public static final int SEND_ADMIN_NOTICE = 19;
    public static final int RECEIVE_ADMIN_NOTICE = 20; // 管理员通知
    public static final int SEND_BUGLE = 21;//发广播
    public static final int RECEIVE_BUGLE = 22;//收广播

    Context mContext;
    MediaPlayer mMediaPlayer;
    List<IMMessage> mMessageList = new ArrayList<>();
    /**
     * Equals 120000 ms. A gap larger than this between a message and the one before it makes the
     * holder show a time label.
     */
    final int mDEFAULT_DURATION = 2 * 60 * 1000;//单位：毫秒
    /**
     * Y positions of the last ACTION_DOWN and ACTION_MOVE, kept across touch events so each move
     * can be measured from where the finger went down.
     */
    float mDownY = 0;
    float mMoveY = 0;
    /**
     * Optional collaborators supplied by setters. The touch listener skips hiding the input when
     * mChatEditView is null.
     */
    ChatEditView mChatEditView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;

    /**
     * Copied into each holder during onBindViewHolder, so a listener set later reaches only
     * holders bound after that.
     */
    OnAvatarClickListener mOnAvatarClickListener;
    OnMessageClickListener mOnMessageClickListener;
    OnMessageLongClickListener mOnMessageLongClickListener;
    OnMessageStatusClickListener mOnMessageStatusClickListener;
    OnAvatarLongClickListener mOnAvatarLongClickListener;//头像长按监听
    OnResendMessageListener mOnResendMessageListener;
    OnRefreshListener mOnRefreshListener;
    OnMessageDoubleClickListener mOnMessageDoubleClickListener;
    OnMessageScrollListener mOnMessageScrollListener;

    /**
     * One MediaPlayer is created here and shared by every holder, so starting one voice message
     * reuses the same player as any other.
     */
    public IMMessageAdapter(Context context) {
        mContext = context;
        mMediaPlayer = new MediaPlayer();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Returns false for every event, so the RecyclerView still receives the touches and
        // scrolls normally; this listener only observes them.
        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下的时候记下y坐标，好计算用户手指拖动的距离
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mMoveY = event.getY();
                    // A drag of more than 10dp in either direction counts as scrolling. It closes
                    // the input container and the soft keyboard, but only when a ChatEditView was
                    // set.
                    if (Math.abs(mMoveY - mDownY) > MeasureHelper.dip2px(10)) {
                        //滚动时隐藏输入框
                        if (mChatEditView != null) {
                            mChatEditView.hideContainer();
                            KeyBoardHelper.hideKeyBoard(mContext, mRecyclerView);
                        }
                    }
                    if (mOnMessageScrollListener != null) {
                        // Only a downward drag (finger y growing) past 20dp reports false. For
                        // example, on a screen where 20dp is 60px, going down at y=100 and moving
                        // to y=161 gives 61 > 60, so false is sent. Moving to y=160, or moving
                        // upward, sends true.
                        int maxScrollDistance = MeasureHelper.dip2px(20);
                        if (mMoveY - mDownY > maxScrollDistance) {
                            //手指下拉超过指定距离
                            mOnMessageScrollListener.onScroll(false);
                        } else {
                            mOnMessageScrollListener.onScroll(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    public void setChatEditView(ChatEditView chatEditView) {
        mChatEditView = chatEditView;
    }

    @Override
    public int getItemViewType(int position) {
        // The JSON body is parsed again on each call. getM() must hold JSON for a non-null body,
        // because Gson returns null for null input and the next call would then throw.
        IMMessage message = mMessageList.get(position);
        IMMessageBody messageBody = new Gson().fromJson(message.getM(), IMMessageBody.class);
        // The branches do not overlap, so their order does not matter. Type 12 is shown like text
        // (0), and 11 and 7/8/13 map to received notices whatever the sender. Any unlisted type
        // falls back to SEND_TEXT, so unknown messages appear as sent text.
        if (messageBody.getMessageType() == 0 && message.isMe()) {//自己发的文字消息
            return SEND_TEXT;
        } else if (messageBody.getMessageType() == 0 && !message.isMe()) {//别人发的文字消息
            return RECEIVE_TEXT;
        } else if (messageBody.getMessageType() == 20 && message.isMe()) {//广播消息，自己发的
            return SEND_BUGLE;
        } else if (messageBody.getMessageType() == 20 && !message.isMe()) {//广播消息，别人发的
            return RECEIVE_BUGLE;
        } else if (messageBody.getMessageType() == 1 && message.isMe()) {//图片
            return SEND_IMAGE;
        } else if (messageBody.getMessageType() == 1 && !message.isMe()) {//图片
            return RECEIVE_IMAGE;
        } else if (messageBody.getMessageType() == 6 && message.isMe()) {//地理位置
            return SEND_LOCATION;
        } else if (messageBody.getMessageType() == 6 && !message.isMe()) {//地理位置
            return RECEIVE_LOCATION;
        } else if (messageBody.getMessageType() == 2 && message.isMe()) {//普通语音
            return SEND_VOICE;
        } else if (messageBody.getMessageType() == 2 && !message.isMe()) {//普通语音
            return RECEIVE_VOICE;
        } else if (messageBody.getMessageType() == 3 && message.isMe()) {//系统语音
            return SEND_VOICE_FACE;
        } else if (messageBody.getMessageType() == 3 && !message.isMe()) {//系统语音
            return RECEIVE_VOICE_FACE;
        } else if (messageBody.getMessageType() == 10 && message.isMe()) {//IM Mire
            return SEND_MIRE;
        } else if (messageBody.getMessageType() == 10 && !message.isMe()) {//IM Mire
            return RECEIVE_MIRE;
        } else if (messageBody.getMessageType() == 11) {//系统文字信息
            return RECEIVE_SYSTEM_NOTICE;
        } else if (messageBody.getMessageType() == 12 && message.isMe()) {//按文字消息显示
            return SEND_TEXT;
        } else if (messageBody.getMessageType() == 12 && !message.isMe()) {//按文字消息显示
            return RECEIVE_TEXT;
        } else if (messageBody.getMessageType() == 14 && message.isMe()) {//礼物
            return SEND_GIFT;
        } else if (messageBody.getMessageType() == 14 && !message.isMe()) {//礼物
            return RECEIVE_GIFT;
        } else if (messageBody.getMessageType() == 7 || messageBody.getMessageType() == 8 || messageBody.getMessageType() == 13) {//管理员通知
            return RECEIVE_ADMIN_NOTICE;
        } else {
            return SEND_TEXT;
        }
    }

    @NonNull
    @Override
    public BaseIMMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Most codes get a paired layout and holder with a sent/received flag. Broadcast codes
        // reuse the text layouts. RECEIVE_SYSTEM_NOTICE and RECEIVE_ADMIN_NOTICE build holders
        // flagged as received, and any other value falls back to the sent-text layout.
        switch (viewType) {
            case RECEIVE_IMAGE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_image, parent, false);
                return new DefaultImageHolder(view, false);
            }
            case SEND_IMAGE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_image, parent, false);
                return new DefaultImageHolder(view, true);
            }
            case RECEIVE_VOICE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_voice_2, parent, false);
                return new DefaultVoiceHolder2(view, false);
            }
            case SEND_VOICE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_voice_2, parent, false);
                return new DefaultVoiceHolder2(view, true);
            }
            case RECEIVE_TEXT:
            case RECEIVE_BUGLE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_text, parent, false);
                return new DefaultTextHolder(view, false);
            }
            case SEND_TEXT:
            case SEND_BUGLE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_text, parent, false);
                return new DefaultTextHolder(view, true);
            }
            case SEND_LOCATION:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_location, parent, false);
                return new DefaultLocationHolder(view, true);
            }
            case RECEIVE_LOCATION:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_location, parent, false);
                return new DefaultLocationHolder(view, false);
            }
            case RECEIVE_VOICE_FACE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_voice, parent, false);
                return new DefaultSystemVoiceHolder(view, false);
            }
            case SEND_VOICE_FACE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_voice, parent, false);
                return new DefaultSystemVoiceHolder(view, true);
            }
            case RECEIVE_MIRE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_mire, parent, false);
                return new DefaultMireHolder(view, false);
            }
            case SEND_MIRE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_mire, parent, false);
                return new DefaultMireHolder(view, true);
            }
            case RECEIVE_SYSTEM_NOTICE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_system_desc, parent, false);
                return new DefaultSystemDescHolder(view, false);
            }
            case SEND_GIFT:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_gift, parent, false);
                return new DefaultGiftHolder(view, true);
            }
            case RECEIVE_GIFT:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_receive_gift, parent, false);
                return new DefaultGiftHolder(view, false);
            }
            case RECEIVE_ADMIN_NOTICE:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_admin_notice, parent, false);
                return new DefaultAdminNoticeHolder(view, false);
            }
            default:
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_send_text, parent, false);
                return new DefaultTextHolder(view, true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseIMMessageHolder holder, int position) {
        IMMessage message = mMessageList.get(position);
        // These fields are set on every bind, not only at creation. A recycled holder therefore
        // always has the current listeners and player.
        holder.mContext = mContext;
        holder.mMediaPlayer = mMediaPlayer;
        holder.mOnAvatarClickListener = mOnAvatarClickListener;
        holder.mOnMessageClickListener = mOnMessageClickListener;
        holder.mOnMessageLongClickListener = mOnMessageLongClickListener;
        holder.mOnMessageStatusClickListener = mOnMessageStatusClickListener;
        holder.mOnAvatarLongClickListener = mOnAvatarLongClickListener;
        holder.mOnResendMessageListener = mOnResendMessageListener;
        holder.mOnRefreshListener = mOnRefreshListener;
        holder.mOnMessageDoubleClickListener = mOnMessageDoubleClickListener;
        holder.mIMMessageAdapter = this;
        // The last position has no earlier neighbour, so the gap is measured from 0 and a time
        // label shows whenever its getD() exceeds 120000.
        long lastCreateTime = 0;
        if (position < mMessageList.size() - 1) {
            lastCreateTime = mMessageList.get(position + 1).getD();
        }
        // Example: if this message has d=1,000,000 and the one at position + 1 has d=900,000, the
        // gap is 100,000 and no time shows. With 850,000 the gap is 150,000, which is over the
        // limit, so the time shows.
        if (message.getD() - lastCreateTime > mDEFAULT_DURATION) {
            holder.isShowTime = true;
        } else {
            holder.isShowTime = false;
        }
        // Parsed separately from getItemViewType, so the holder gets a fresh IMMessageBody on each
        // bind.
        IMMessageBody messageBody = new Gson().fromJson(message.getM(), IMMessageBody.class);
        holder.onBind(message, messageBody);
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * State 0 sets normal mode with the speakerphone on. State 1 only turns the speakerphone off
     * and leaves the mode as it is. Any other value switches to the earpiece in communication mode
     * with voice-call volume at its maximum.
     */
    public void setAudioPlayByEarPhone(int state) {
        //切换扬声器/听筒播放
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (state == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else if (state == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        }
    }

    public void pauseVoice() {
        // MediaPlayer.pause throws IllegalStateException when the player is in a state that cannot
        // pause, such as before any source is prepared. That case is caught and only logged.
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 获取RecyclerView第一个完全可见的条目位置。
     */
    public int getFirstVisibleItemPosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    public void addToStart(IMMessage IMMessage, boolean scrollToBottom) {
        // The message is added before the notify call. If notifying or scrolling throws
        // IllegalArgumentException, the exception is swallowed and the message stays in the list.
        try {
            mMessageList.add(0, IMMessage);
            notifyItemInserted(0);
            if (mLayoutManager != null && scrollToBottom) {
                // Position 0 holds the newest message, so scrolling there brings it into view.
                // This is skipped when no layout manager was set.
                mLayoutManager.scrollToPosition(0);
            }
        } catch (IllegalArgumentException e) {
            //忽略插入时的异常
        }
    }

    public void addToEndChronologically(List<IMMessage> IMMessageList) {
        // Returns without changes when ListHelper.isValidList rejects the list.
        if (!ListHelper.isValidList(IMMessageList)) {
            return;
        }

        int oldDataSize = mMessageList.size();
        // Iterates the input backwards. An input [A, B, C] is appended as C, B, A, so the appended
        // part follows the adapter's newest-first order.
        for (int i = IMMessageList.size() - 1; i >= 0; i--) {
            IMMessage message = IMMessageList.get(i);
            mMessageList.add(message);
        }

        // The count is the number of items just added. With 5 existing and 3 new, positions 5 to 7
        // are reported.
        notifyItemRangeInserted(oldDataSize, mMessageList.size() - oldDataSize);
    }

    public void clear() {
        mMessageList.clear();
        // notifyDataSetChanged is used because every position is gone at once.
        notifyDataSetChanged();
    }

    /**
     * Appends in the given order, with no reversal and no validity check, so a null list throws.
     * Callers must pass messages already ordered newest-first.
     */
    public void addToEnd(List<IMMessage> IMMessageList) {
        int oldDataSize = mMessageList.size();

        for (int i = 0; i < IMMessageList.size(); i++) {
            IMMessage message = IMMessageList.get(i);
            mMessageList.add(message);
        }

        notifyItemRangeInserted(oldDataSize, mMessageList.size() - oldDataSize);
    }

    public void delete(IMMessage IMMessage) {
        // Removes only the first message whose id matches.
        deleteById(IMMessage.getI());
    }

    public void deleteById(String messageId) {
        int index = getMessagePositionById(messageId);
        if (index >= 0) {
            mMessageList.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Linear scan from index 0, returning the first match or -1. TextUtils.equals treats two null
     * ids as equal, so a null messageId matches the first message whose id is null.
     */
    private int getMessagePositionById(String messageId) {
        for (int i = 0; i < mMessageList.size(); i++) {
            IMMessage message = mMessageList.get(i);

            if (TextUtils.equals(message.getI(), messageId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same scan as getMessagePositionById, but returns the IMMessage itself, or null when no id
     * matches.
     */
    public IMMessage getIMMessage(String id) {
        for (int i = 0; i < mMessageList.size(); i++) {
            IMMessage message = mMessageList.get(i);
            if (TextUtils.equals(message.getI(), id)) {
                return message;
            }
        }
        return null;
    }

    public void updateMessage(IMMessage message) {
        // Replaces the entry that has the same id as the given message.
        updateMessage(message.getI(), message);
    }

    public void updateMessage(String prevMessageId, IMMessage message) {
        // The entry is found by prevMessageId, so the new message may carry a different id.
        // Nothing happens when the old id is not in the list.
        int index = getMessagePositionById(prevMessageId);
        if (index >= 0) {
            mMessageList.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void updateMessageStatus(String messageId, int status) {
        int index = getMessagePositionById(messageId);
        if (index >= 0) {
            IMMessage imMessage = mMessageList.get(index);
            // The status lives inside the JSON body. The body is parsed, changed and serialized
            // back into the same list entry, then save() is called on that entry before the row is
            // redrawn.
            IMMessageBody imMessageBody = new Gson().fromJson(imMessage.getM(), IMMessageBody.class);
            imMessageBody.setStatus(status);
            String messageBody = new Gson().toJson(imMessageBody);
            mMessageList.get(index).setM(messageBody);
            mMessageList.get(index).save();
            notifyItemChanged(index);
            // Scrolls to position 0, the newest message, after every status change. mLayoutManager
            // must already be set.
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void updateMessage(String messageId) {
        // Redraws the row without changing its data, then scrolls to the newest message.
        int index = getMessagePositionById(messageId);
        if (index >= 0) {
            notifyItemChanged(index);
            mLayoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Releases the shared VoiceHolderController when the list is detached from its
        // RecyclerView.
        super.onDetachedFromRecyclerView(recyclerView);
        VoiceHolderController.getInstance().release();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseIMMessageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getAdapterPosition returns NO_POSITION (-1) when the holder's item was already removed,
        // and that value is what gets passed to remove.
        VoiceHolderController.getInstance().remove(holder.getAdapterPosition());
    }

    /**
     * mOnMessageScrollListener is read directly by the touch listener, so it takes effect at once.
     * The other listeners reach holders only on their next bind.
     */
    public void setOnMessageDoubleClickListener(OnMessageDoubleClickListener onMessageDoubleClickListener) {
        mOnMessageDoubleClickListener = onMessageDoubleClickListener;
    }

    public void setOnMessageScrollListener(OnMessageScrollListener onMessageScrollListener) {
        mOnMessageScrollListener = onMessageScrollListener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        mOnAvatarClickListener = onAvatarClickListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        mOnMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        mOnMessageLongClickListener = onMessageLongClickListener;
    }

    public void setOnMessageStatusClickListener(OnMessageStatusClickListener onMessageStatusClickListener) {
        mOnMessageStatusClickListener = onMessageStatusClickListener;
    }

    public void setOnAvatarLongClickListener(OnAvatarLongClickListener onAvatarLongClickListener) {
        mOnAvatarLongClickListener = onAvatarLongClickListener;
    }

    public void setOnResendMessageListener(OnResendMessageListener onResendMessageListener) {
        mOnResendMessageListener = onResendMessageListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * isScrollUp is false only after a downward drag of more than 20dp. Any other move event
     * reports true.
     */
    public interface OnMessageScrollListener {
        void onScroll(boolean isScrollUp);
    }

    /**
     * Receives the tapped view together with the message and its parsed body.
     */
    public interface OnMessageDoubleClickListener {
        void onDoubleClick(View v, IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    public interface OnMessageClickListener {
        void onMessageClick(IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    public interface OnMessageLongClickListener {
        void onMessageLongClick(View v, IMMessage IMMessage, IMMessageBody messageBody);
    }

    public interface OnMessageStatusClickListener {
        void onMessageStatusClick(IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    public interface OnAvatarLongClickListener {
        void onAvatarLongClick(IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    public interface OnResendMessageListener {
        void onResendMessage(IMMessage IMMessage, IMMessageBody imMessageBody);
    }

    /**
     * Handed to every holder in onBindViewHolder along with the message and its parsed body.
     */
    public interface OnRefreshListener {
        void onRefresh(IMMessage IMMessage, IMMessageBody imMessageBody);
    }
}
