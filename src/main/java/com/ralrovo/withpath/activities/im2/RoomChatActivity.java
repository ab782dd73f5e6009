/*
 * Runs the chat screen for a small room identified by mFid, building on BaseChatActivity. Room
 * details are fetched on each resume and drive the title, member count, chat type and the label
 * menu. Tapping the bugle posts an initial message and offers a label dialog; chosen labels go out
 * over the socket, and confirmations come back through EventBus events or pushes. Occupy-screen
 * pushes for this road join the mOccupyMessages queue, whose head plays as a sliding neon banner.
 * A timer hides the banner after a quiet period and then shows the next queued entry.
 */
package com.ralrovo.withpath.activities.im2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.room.RoomsActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.AreaItem;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMRoom;
import com.ralrovo.withpath.data.IMData2.OnSocketPushChangeListener;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.IMData2.RoomMessageIdHelper;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.data.RoomWithNameObjectWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.receivers.OccupyScreenReceiver;
import com.ralrovo.withpath.receivers.UIRemindReceiver;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.RoomLabelDialog;
import com.ralrovo.withpath.widget.chat.SimpleCommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小房间聊天
 */

public class RoomChatActivity extends BaseChatActivity implements OnSocketPushChangeListener,
        UIRemindReceiver.OnRoomCountRemindListener, UIRemindReceiver.OnAffiliationCountListener {
    /**
     * Set from the fetched room info; 0 hides the action bar menu and 1 allows the label menu
     * while no label is set.
     */
    int mRoomType;
    OccupyScreenReceiver mOccupyScreenReceiver;
    RoomWithName mRoomData;
    UIRemindReceiver mUIRemindReceiver;
    RoomLabelDialog mRoomLabelDialog;
    /**
     * mAdCode holds the area code picked through the request-508 result and is sent along with a
     * submitted label.
     */
    String mLabelId, mAdCode;
    /**
     * Road type from room info; 1 selects chat type 8 and 3 selects chat type 3.
     */
    int mRoadType = 1;
    /**
     * Keeps the bugle from reappearing on later refreshes; ROOM_CLEAR_CHAT resets it to false.
     */
    boolean mHasShowedBugle = false;
    /**
     * Queue of distinct neon messages, matched by uid and content; the head is the one being
     * shown.
     */
    List<PushBody> mOccupyMessages = new ArrayList<>();
    /**
     * Milliseconds the banner stays up after its last show or count bump before MyTimeTask hides
     * it.
     */
    final int DEFAULT_OCCUPY_DURATION = 5000;
    /**
     * Set when a banner is shown and again when its repeat count grows; MyTimeTask measures
     * elapsed time from it.
     */
    long mStartTime;
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();
    Timer mTimer = new Timer();
    MyTimeTask mTimerTask = new MyTimeTask();

    @Override
    public void refreshTargetBaseInfo() {
        // Runs from every onResume, so room name, type, road and label are reloaded each time the
        // screen returns to the front.
        mRoadRequest.queryRoomInfoById(mFid, new OnResponseListener<RoomWithNameObjectWrapper>() {
            @Override
            public void onResponse(int status, RoomWithNameObjectWrapper object, List<RoomWithNameObjectWrapper> list, String errMsg, String errField, int resultCount) {
                if (status == SUCCESS){
                    mRoomData = object.getRet();
                    mRoadId = mRoomData.getRoadId();
                    mRoomType = mRoomData.getType();
                    //首次获取到房间信息时显示号角
                    if (!mHasShowedBugle){
                        mBugleImage.setVisibility(View.VISIBLE);
                        mHasShowedBugle = true;
                    }
                    mLabelId = mRoomData.getLabelId();
                    mRoadType = mRoomData.getRoadType();
                    // Road types other than 1 and 3 leave mChatType unchanged.
                    if (mRoadType == 1){
                        mChatType = 8;
                    }else if (mRoadType == 3){
                        mChatType = 3;
                    }
                    setActionBar(mRoomData.getName(), mRoomNum);
                }
            }
        });
    }

    @Override
    public void findLocationMessage() {
        // Loads history for the current mFid, so after onNewIntent it pulls the new room's
        // messages.
        mSocketCmdHelper.loadRoomHistoryMessage(mFid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTargetBaseInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first launched this
        // activity, and the old fid and num would be read.
        setIntent(intent);
        mFid = getIntent().getStringExtra("fid");
        mRoomNum = getIntent().getStringExtra("num");
        findLocationMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers registered in setOccupyScreenReceiver and setUIRemindReceiver.
        unregisterReceiver(mOccupyScreenReceiver);
        unregisterReceiver(mUIRemindReceiver);
        if (mRoomLabelDialog != null){
            mRoomLabelDialog.cancel();
        }
        // Stops the neon timer so MyTimeTask cannot call hideNeon after the activity is gone.
        if (mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void getWidget() {
        super.getWidget();
        // Keeps the input hidden until the bugle is tapped; the occupy-screen menu is added to it
        // in advance.
        mChatInputView.setVisibility(View.GONE);
        mChatInputView.addOccupyScreenMenu();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bugle){
            clickBugle();

        }
    }

    @Override
    public void sendOccupy() {
        ConfigData configData = ConfigData.findConfigData();
        // The notice appears until the user picks the second button. That button saves the flag
        // and does not send this time, while the first button sends.
        if (!configData.isHasSendOccupyScreen()){
            DialogHelper.showDialog(
                    this,
                    "威武的霸屏信息需要支付3g泥/灰，当泥/灰不足时，会自动兑换雨币支付",
                    "我知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendOccupyScreen();
                        }
                    },
                    "不再提醒",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            configData.setHasSendOccupyScreen(true);
                            configData.save();
                        }
                    }
            );

        }else {
            sendOccupyScreen();
        }
    }

    public void sendOccupyScreen() {
        // Newlines are removed before the checks, so the 20-character limit counts only the
        // remaining text; a 21-character entry is rejected with a toast.
        String content = mOccupyEdit.getText().toString().replace("\n", "");
        if (TextUtils.isEmpty(content)){
            ToastCompat.showToast("请输入内容");
            return;
        }
        if (content.length()>20){
            ToastCompat.showToast("公屏消息最多20个字~");
            return;
        }
        mRoadRequest.oneKeyToOccupyScreen(mRoadId, mRoadType, content, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 object, List<BaseData2> list, String errMsg, String errField, int resultCount) {

            }
        });
    }

    @Override
    public void finish() {
        // Runs on every finish path, including ROOM_CLOSE, so the server is told the user left
        // mFid before the activity closes.
        mSocketCmdHelper.exitRoom(mFid);
        super.finish();
    }

    public void clickBugle(){
        // Swaps the bugle for the input box, then sends a type-20 message with no payload, adding
        // it locally and sending it to the server.
        mBugleImage.setVisibility(View.GONE);
        mChatInputView.setVisibility(View.VISIBLE);
        IMMessage message = createMessage(20, null, null, null, null, null, null, null);
        addMessageToAdapter(message);
        sendMessageToServer(message);

        // Shows the label dialog only when the room has no label and its type is 1.
        setRoomLabelDialog();
    }

    @Override
    public void clickMire() {
        ToastHelper.showToast("小房间不支持发送麻袋");
    }

    @Override
    public void setOccupyScreenReceiver() {
        mOccupyScreenReceiver = new OccupyScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OCCUPY_SCREEN");
        registerReceiver(mOccupyScreenReceiver, filter);
        mOccupyScreenReceiver.setOnSocketPushChangeListener(this);
    }

    @Override
    public void setUIRemindReceiver() {
        mUIRemindReceiver = new UIRemindReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UIRemindReceiver.ACTION_RoomCountRemindReceiver);
        filter.addAction(UIRemindReceiver.ACTION_AffiliationCountReceiver);
        registerReceiver(mUIRemindReceiver, filter);
        mUIRemindReceiver.setOnRoomCountRemindListener(this);
        mUIRemindReceiver.setOnAffiliationCountListener(this);
    }

    @Override
    public void saveRoomLid(String Lid) {
        RoomMessageIdHelper.save(mFid, Lid);
    }

    @Override
    public void setActionBar(String title, String number) {
        // A non-empty label name takes the place of the room name as the title; the member count
        // shown comes from mRoomNum.
        setTitle(!TextUtils.isEmpty(mRoomData.getLabelName())? mRoomData.getLabelName() : title);
        setRoomNumber(mRoomNum);
        setActionBarMenu();

    }

    public void setRoomNumber(String number){
        // For example, number "5" is displayed as "（5人）".
        mActionBarLayout.mTitleCountView.setText("（"+number+"人）");
    }

    /**
     * 房间类型为1且还没有标签时显示标签菜单，其余情况隐藏菜单
     */
    public void setActionBarMenu(){
        if (mRoomType == 0){
            mActionBarLayout.hideMenuImage();
        }else if (mRoomType == 1 ){
            if (TextUtils.isEmpty(mLabelId)){
                mActionBarLayout.setMenuImage(R.drawable.tag_ic_tag);
                mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
                    @Override
                    public void onClickMenu() {
                        // The dialog opens only after the bugle has been tapped (bugle gone) and
                        // setRoomLabelDialog has created it.
                        if (mBugleImage.getVisibility() == View.GONE && mRoomLabelDialog != null){
                            mRoomLabelDialog.show();
                        }
                    }
                });
            }else {
                mActionBarLayout.hideMenuImage();
            }
        }else {
            mActionBarLayout.hideMenuImage();
        }
    }

    /**
     * 创建房间标签选择弹窗，用来修改房间标签。
     */
    public void setRoomLabelDialog(){
        // mRoadId is filled in only after refreshTargetBaseInfo succeeds, so no dialog is built
        // before room info arrives.
        if (mRoadId != null) {
            if (TextUtils.isEmpty(mLabelId) && mRoomType == 1){
                mRoomLabelDialog = new RoomLabelDialog(this, mRoadId);
                mRoomLabelDialog.setOnSubmitListener(new RoomLabelDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(RoomLabel roomLabel, String errorMsg) {
                        submitLabel(roomLabel, errorMsg);
                    }
                });

                mRoomLabelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Re-evaluates the menu on dismiss, so it disappears once a label id has
                        // been stored.
                        setActionBarMenu();
                    }
                });
                mRoomLabelDialog.show();
            }
        }
    }

    /**
     * 修改房间标签
     */
    public void submitLabel(RoomLabel roomLabel, String errorMsg){
        mLabelId = roomLabel.getId();
        // Type 0 labels drop any area code; other types keep the code picked in onActivityResult.
        if (roomLabel.getType() == 0){
            mAdCode = null;
        }
        // Sends the label to the server; the confirming type-71 push then updates mLabelId and the
        // menu.
        mSocketCmdHelper.callRoom(roomLabel, errorMsg, mAdCode, mRoomData);

        if (mRoomLabelDialog != null && mRoomLabelDialog.isShowing()){
            mRoomLabelDialog.dismiss();
        }
    }

    public void showNeon(PushBody obj){
        // 显示移动动画
        String content = obj.getContent();

        if (TextUtils.isEmpty(content)){
            // Fallback text when the push carries no content, built from the sender's name.
            content = "欢迎" + obj.getName() + "进入归属路";
        }
        SimpleCommonUtils.spannableEmoticonFilter(mNeonView, content);
        Glide.with(this).load(obj.getHead()).apply(RequestOptions.circleCropTransform()).into(mNeonImage);

        // A 10 ms move puts the banner one screen width to the right; only when that ends is it
        // made visible and slid back to 0 over 300 ms, so it enters from the right edge.
        ObjectAnimator animatorXY = ObjectAnimator.ofFloat(mNeonLayout, "translationX", 0, MeasureHelper.getScreenWidth());
        animatorXY.setDuration(10).start();

        animatorXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mNeonLayout.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mNeonLayout, "translationX", MeasureHelper.getScreenWidth(), 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
            }
        });

        // Restarts the 5-second hide countdown for this banner.
        calculateTimer();
    }

    public void calculateTimer(){
        mStartTime = System.currentTimeMillis();

        // Cancels any earlier timer and task first so only one countdown is ever running.
        if (mTimer != null){
            mTimer.cancel();
        }
        if (mTimerTask != null){
            mTimerTask.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new MyTimeTask();
        // Polls every 500 ms, so a banner hides between 5000 and about 5500 ms after mStartTime.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    public void hideNeon(){
        mTimer.purge();
        mTimer.cancel();
        mTimerTask.cancel();
        // Slides the banner out to the left over 300 ms; the queue advances only after this
        // animation ends.
        ObjectAnimator animatorXY = ObjectAnimator.ofFloat(mNeonLayout, "translationX", 0, -MeasureHelper.getScreenWidth());
        animatorXY.setDuration(300).start();
        animatorXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mNeonLayout.setVisibility(View.GONE);
                mNeonCountView.setText("");
                // Drops the finished head and, if entries remain, shows the new head. Because
                // showNeon restarts the timer, the queue drains one banner at a time.
                synchronized (RoomChatActivity.class){
                    //一个动画播放完后，把前面的删除
                    if (mOccupyMessages.size() > 0){
                        mOccupyMessages.remove(0);
                    }
                    //List有内容时，取前面的动画显示
                    if (ListHelper.isValidList(mOccupyMessages)){
                        PushBody body = mOccupyMessages.get(0);
                        showNeon(body);
                    }
                }
            }
        });
    }

    public void scaleNeonCount(PushBody obj){
        int count = obj.getOccupyCount();

        // The count badge is visible only for repeats; the scale pulse (1 to 2 to 1 over 300 ms)
        // runs either way.
        if (count > 1){
            mNeonCountView.setVisibility(View.VISIBLE);
        }else {
            mNeonCountView.setVisibility(View.GONE);
        }
        mNeonCountView.setText(count + "x");
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mNeonCountView, "scaleX", 1, 2, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mNeonCountView, "scaleY", 1, 2, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(300).start();

        // Resetting mStartTime extends display time. A banner shown at t=0 and repeated at t=3000
        // ms hides around t=8000 ms instead of t=5000 ms.
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Returns the index of the first queued message with the same uid and content, or -1.
     */
    public synchronized int containsObject(PushBody body){
        for (int i = 0; i < mOccupyMessages.size(); i++) {
            if (mOccupyMessages.get(i).getUid().equals(body.getUid()) && mOccupyMessages.get(i).getContent().equals(body.getContent())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares only the queue head; callers must ensure the queue is not empty.
     */
    public boolean equalsObject(PushBody body){
        return mOccupyMessages.get(0).getUid().equals(body.getUid()) && mOccupyMessages.get(0).getContent().equals(body.getContent());
    }

    @Override
    public void onPushChange(Push push, PushBody pushBody) {
        int type = push.getT();
        String groupId = pushBody.getGroupId();
        String roomId = pushBody.getRoomId();

        //本路的47、48、64类推送进入霓虹动画队列
        if (TextUtils.equals(groupId, mRoadId) && (type == 47 || type == 48 || type == 64)){
            int index = containsObject(pushBody);
            // A duplicate raises the stored entry's count instead of queueing it again, so one
            // sender repeating the same text makes a single banner with a count.
            if (index >= 0){
                mOccupyMessages.get(index).setOccupyCount(mOccupyMessages.get(index).getOccupyCount()+1);
            }else {
                mOccupyMessages.add(pushBody);
            }

            // 动画正在显示时只更新计数，否则开始显示
            if (mNeonLayout.getVisibility() == View.VISIBLE){
                //该条消息与List中第一个相等并且List中第一个的occupyCount大于1时
                if (equalsObject(pushBody) && mOccupyMessages.get(0).getOccupyCount() > 1){
                    scaleNeonCount(mOccupyMessages.get(0));
                }
            }else {
                // With no banner visible, the queue head is shown, which is the just-added message
                // when the queue was empty.
                showNeon(mOccupyMessages.get(0));
            }
        }else if (type == 71 && TextUtils.equals(roomId, mFid)){
            mLabelId = pushBody.getLabelId();
            setActionBarMenu();
        }
    }

    public class MyTimeTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer's background thread; hideNeon touches views, so it is posted to
            // the UI thread.
            if (System.currentTimeMillis() - mStartTime >= DEFAULT_OCCUPY_DURATION){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNeon();
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPush(EventMessage busMessage){
        int eventType = busMessage.getType();
        // Type-71 room-call pushes repeat the push handling and also close an open label dialog,
        // completing the submit.
        if (eventType == EventMessage.ROOM_PUSH_ROOM_CALL){
            Push p = (Push) busMessage.getData();
            int type = p.getT();
            PushBody body = new Gson().fromJson(p.getM(), PushBody.class);
            String roomId = body.getRoomId();
            if (type == 71 && TextUtils.equals(roomId, mFid)){
                mLabelId = body.getLabelId();
                setActionBarMenu();
                //当房间标签弹窗显示时，提交标签后，关闭弹窗。
                if (mRoomLabelDialog != null && mRoomLabelDialog.isShowing()){
                    mRoomLabelDialog.dismiss();
                }
            }
        }else if (eventType == EventMessage.ROOM_ROOM_CALL){
            IMRoom imRoom = (IMRoom) busMessage.getData();
            String success = imRoom.getSuccess();
            String roomId = imRoom.getRoomId();
            // The server reports success as the string "1"; anything else shows a failure toast,
            // even when the room id differs.
            if(TextUtils.equals(success, "1")){
                if (TextUtils.equals(roomId, mFid)){
                    setTitle(imRoom.getRoomName());
                    setRoomNumber(imRoom.getNum());
                }
            }else {
                ToastHelper.showToast("召集失败");
            }
        }else if (eventType == EventMessage.ROOM_RE_ENTER){
            // Re-enters the current room over the socket when the app signals that re-entry is
            // needed.
            mSocketCmdHelper.accessRoom(mFid);
        }else if (eventType == EventMessage.ROOM_CLOSE){
            // Opens the room list for this road before closing; finish also sends the exit-room
            // command.
            RoomsActivity.launch(mRoadId);
            finish();
        }else if (eventType == EventMessage.ROOM_CLEAR_CHAT){
            String roomId = (String) busMessage.getData();
            mHasShowedBugle = false;
            mChatInputView.setVisibility(View.GONE);
            // Resets the bugle flag and hides input in all cases; the adapter is cleared only when
            // the given roomId differs from mFid.
            if (!TextUtils.equals(mFid, roomId)){
                mMessageAdapter.clear();
            }
        }
    }

    public static void closeRoom(){
        // Static trigger: posts ROOM_CLOSE, which any subscribed RoomChatActivity handles in
        // onEventPush.
        sendEventBus(EventMessage.ROOM_CLOSE, null);
    }

    public static void clearChatData(String roomId){
        // Posts ROOM_CLEAR_CHAT with the room id that onEventPush compares against mFid.
        sendEventBus(EventMessage.ROOM_CLEAR_CHAT, roomId);
    }

    @Override
    public void onAffiliationCount(String data, int reason) {

    }

    @Override
    public void onRoomCountRemind(IMRoom imRoom, int reason) {
        // Room-count updates for other rooms are ignored; an empty name keeps the current title,
        // but the count is always refreshed.
        if (TextUtils.equals(mFid, imRoom.getRoomId())){
            if (!TextUtils.isEmpty(imRoom.getRoomName())){
                setTitle(imRoom.getRoomName());
            }
            setRoomNumber(imRoom.getNum());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Area results from request 508 are used only while the label dialog is open; otherwise
        // the selection is discarded.
        if (resultCode == Activity.RESULT_OK && requestCode == 508){
            AreaItem area = (AreaItem) data.getSerializableExtra("area");
            if (mRoomLabelDialog != null && mRoomLabelDialog.isShowing()){
                mAdCode = area.getAdcode();
                mRoomLabelDialog.setLabel(area.getCity());
            }
        }
    }
}
