/*
 * Runs a chat screen that shows the stored messages for one conversation, builds new messages of
 * several kinds, and sends them over a socket or queues them while offline. initWidget reads the
 * target id and chat type from the launch extras, registers the broadcast receivers and the
 * proximity sensor, wires the reversed RecyclerView, and fills it from local storage. The send*
 * methods each follow one path: createMessage builds and saves the message, addMessageToAdapter
 * shows it at the bottom, and sendMessageToServer sends it, after an upload for images and
 * recordings. Socket broadcasts and ack broadcasts feed back into the adapter, and finish marks
 * the conversation read.
 */
package com.ralrovo.withpath.activities.im2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.NetHelper;
import cn.ralrovo.helpers.PopWindowHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.area.SearchAreaActivity;
import com.ralrovo.withpath.activities.friends.RealFriendActivity;
import com.ralrovo.withpath.activities.group.GroupMireActivity;
import com.ralrovo.withpath.activities.im.XGroupSetActivity;
import com.ralrovo.withpath.activities.message.GroupSetActivity;
import com.ralrovo.withpath.activities.message.PrivateChatSetActivity;
import com.ralrovo.withpath.activities.message.SendGiftActivity;
import com.ralrovo.withpath.activities.message.SendMireActivity;
import com.ralrovo.withpath.adapters.IMMessageAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Gift;
import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.IMChatRoom;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.IMData2.IMMessageSending;
import com.ralrovo.withpath.data.IMData2.OnSocketAckReceiveListener;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.data.UserInGroupWrapper;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.helper.ChatVoiceInstance;
import com.ralrovo.withpath.helper.IMMessageNeedResendHelper;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.helper.VoiceWaveHelper;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.receivers.IMAckBroadcastReceiver;
import com.ralrovo.withpath.receivers.IMBroadcastReceiver;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;
import com.ralrovo.withpath.widget.chat.EmoticonsEditText;
import com.ralrovo.withpath.widget.im.ChatInputView2;
import com.ralrovo.withpath.widget.im.OnChatInputViewOperateListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Base screen that subclasses extend. They must supply refreshTargetBaseInfo and can override the
 * empty hook methods to add behaviour for a given chat type. It listens to message scrolling,
 * avatar long-clicks, the proximity sensor and view clicks.
 */
public abstract class BaseChatActivity extends WithPathActivity implements IMMessageAdapter.OnMessageScrollListener, IMMessageAdapter.OnAvatarLongClickListener,
        SensorEventListener, View.OnClickListener {

    /**
     * Request codes matched in onActivityResult. Mire results also arrive under the literal 1028
     * used by clickMire, and picked images arrive under 188.
     */
    public static final int REQUEST_LOCATION = 220;
    public static final int REQUEST_MIRE = 1046;
    public static final int REQUEST_GIFT = 1146;

    /**
     * The adapter's layout is reversed, so adapter position 0 is the newest message at the bottom
     * of the screen.
     */
    IMMessageAdapter mMessageAdapter;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    PopupWindow mLikePopWindow;
    TextView mAccessChatRoomView;

    IMBroadcastReceiver mChatMessageReceiver;
    IMAckBroadcastReceiver mIMAckBroadcastReceiver;

    VoiceWaveHelper mVoiceWaveHelper;
    ChatInputView2 mChatInputView;

    EmoticonsEditText mEmoticonsEditText;
    TextView mMoreMessageView;

    PictureSelectionModel mPictureSelectionModel;

    PowerManager mPowerManager;
    SensorManager mSensorManager;
    Sensor mSensor;
    PowerManager.WakeLock mWakeLock;
    HeadsetDetectReceiver mHeadsetDetectReceiver;

    /**
     * Shared between the input listener and onActivityResult. It is true when picked images should
     * be sent and false when they should be copied into the collected-image folder.
     */
    boolean isSendPhoto = true;
    boolean isAccessChatRoom = false;

    /**
     * createMessage picks one of these lines at random as the text content of a type 20 message.
     */
    String[] mBugleSpeakArray = {"铁子们，我来了，一起来聊聊吧！", "大噶好，我不系渣渣辉，系兄弟就来聊天吧。", "各位靓仔，大噶好！", "来了您嘞~", "阿拉很高兴认识大家~"};
    ImageView mBugleImage;

    String mRoadId;
    /**
     * Filled asynchronously by refreshNickInGroup, so messages built before the reply arrives
     * carry no nick.
     */
    String mNickInGroup; //群内昵称
    String mFid; //聊天id
    int mChatType;  //聊天类型
    /**
     * Read from the "num" extra; it stays null when the screen was opened through the isAccess
     * overload of launch.
     */
    String mRoomNum;

    Gson mGson = new Gson();
    RoadRequest mRoadRequest = new RoadRequest();
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();
    SwipeRefreshLayout mRefreshLayout;
    RelativeLayout mRemainLayout, mNeonLayout;
    EmoticonsEditText mOccupyEdit;
    TextView mRemainView, mNeonCountView, mNeonView;
    ImageView mNeonImage;

    /**
     * Starts the given chat activity with the target id, chat type and an access flag. This
     * overload puts no "num" extra in the bundle.
     */
    public static void launch(String fid, int chatType, boolean isAccess, Class activity) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("chatType", chatType);
        bundle.putBoolean("isAccess", isAccess);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, activity);
    }

    /**
     * Delegates with a room number of "1".
     */
    public static void launch(String fid, int chatType, Class activity) {
        launch(fid, chatType, "1", activity);
    }

    public static void launch(String fid, int chatType, String num, Class activity) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("chatType", chatType);
        bundle.putString("num", num);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, activity);
    }

    /**
     * The order of steps matters here. Receivers are registered first, but they deliver on the
     * main thread, so none of them fires before this method returns. getWidget must run before the
     * adapter is set up because it assigns mRecyclerView. Stored history is loaded before
     * setAdapter, so the first layout already contains it. refreshTargetBaseInfo runs last, once
     * the views and adapter exist.
     */
    @Override
    public void initWidget() {
        mCanHideKeyboard = false;
        mFid = getIntent().getStringExtra("fid");
        // Defaults to -1 when no chat type was passed. No branch in this class matches -1.
        mChatType = getIntent().getIntExtra("chatType", -1);
        mRoomNum = getIntent().getStringExtra("num");
        isAccessChatRoom = getIntent().getBooleanExtra("isAccess", false);
        mIMAckBroadcastReceiver = new IMAckBroadcastReceiver();
        IntentFilter ackIntentFilter = new IntentFilter();
        ackIntentFilter.addAction("ACTION_CHAT_STATUS");
        registerReceiver(mIMAckBroadcastReceiver, ackIntentFilter);
        mIMAckBroadcastReceiver.setOnSocketAckReceiveListener(new MyOnSocketAckReceiveLister());

        mChatMessageReceiver = new IMBroadcastReceiver();
        IntentFilter messageIntentFilter = new IntentFilter();
        messageIntentFilter.addAction("ACTION_CHAT_MESSAGE");
        registerReceiver(mChatMessageReceiver, messageIntentFilter);
        mChatMessageReceiver.setOnSocketMessageChangeListener(new MyOnSocketMessageChangeListener());
        setOccupyScreenReceiver();
        setUIRemindReceiver();

        //耳机接入的监听
        mHeadsetDetectReceiver = new HeadsetDetectReceiver();
        IntentFilter headsetDetectFilter = new IntentFilter();
        headsetDetectFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetDetectReceiver, headsetDetectFilter);
        registerProximitySensorListener();

        getWidget();
        setXChatUI();
        mMessageAdapter = new IMMessageAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setReverseLayout(true); //设置从底部开始
        mLinearLayoutManager.setStackFromEnd(true);
        // The adapter receives both the layout manager and the RecyclerView. It uses them to
        // report the first visible position and to notify scroll direction through onScroll.
        mMessageAdapter.setLayoutManager(mLinearLayoutManager);
        mMessageAdapter.setRecyclerView(mRecyclerView);
        mMessageAdapter.setOnMessageScrollListener(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        initPictureSelector();
        // Starts playback in normal audio mode. The headset receiver and the proximity sensor
        // change this value later.
        mMessageAdapter.setAudioPlayByEarPhone(AudioManager.MODE_NORMAL);
        findLocationMessage();
        mRecyclerView.setAdapter(mMessageAdapter);
        setChatOperate();
        mMessageAdapter.setOnAvatarLongClickListener(this);
        setMessageAdapter();
        refreshTargetBaseInfo();
    }

    /**
     * 需要刷新的
     */
    public abstract void refreshTargetBaseInfo();

    /**
     * Empty hook called from initWidget before the views are found. A subclass can override it to
     * register its own receiver.
     */
    public void setUIRemindReceiver() {
    }

    public void setOccupyScreenReceiver() {
    }

    /**
     * Builds a 120dp square popup that plays the like animation as a GIF with Glide. The result is
     * kept in mLikePopWindow for later display.
     */
    public void initPopLike() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_imageview, null, false);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(this).asGif().load(R.drawable.chat_ic_like).into(imageView);
        mLikePopWindow = PopWindowHelper.initPop(view, MeasureHelper.dip2px(120), MeasureHelper.dip2px(120), 0);
    }

    public void setMessageAdapter() {
    }

    /**
     * Every send* method and clickMire checks this gate first. The base version always allows
     * sending.
     */
    public boolean checkCanSend() {
        return true;
    }

    /**
     * Runs on each resume. It fetches the current user only while the global copy is null. The
     * request is asynchronous, so a message created before it completes is built without a sender
     * name or avatar.
     */
    public void refreshUserData() {
        if (AppConfig.sUserData == null) {
            new UserRequest().queryUserByUid(new OnResponseListener<UserWrapper>() {
                @Override
                public void onResponse(int resultCode, UserWrapper instance, List<UserWrapper> aryInstance, String more, String responseText, int statusCode) {
                    if (resultCode == SUCCESS) {
                        AppConfig.sUserData = instance.getRet();
                    }
                }
            });
        }
    }

    /**
     * Loads the stored messages for mFid, appends them after any existing rows, and jumps to
     * position 0, which is the bottom in the reversed layout. An empty or invalid list leaves the
     * adapter untouched.
     */
    public void findLocationMessage() {
        List<IMMessage> list = IMMessageHelper.findMessageListByDesc(mFid);
        if (ListHelper.isValidCollection(list)) {
            mMessageAdapter.addToEnd(list);
            mLinearLayoutManager.scrollToPosition(0);
        }
    }

    public void setXChatUI() {
    }

    /**
     * Finds the shared views from activity_base_chat. It disables pull-to-refresh and hooks the
     * "more messages" hint and the bugle image to onClick. The text and occupy inputs are taken
     * from the ChatInputView.
     */
    public void getWidget() {
        mRemainLayout = findViewById(R.id.remainLayout);
        mRemainView = findViewById(R.id.remainTime);
        mRefreshLayout = findViewById(R.id.swipeLayout);
        mRefreshLayout.setEnabled(false);
        mRecyclerView = findViewById(R.id.recycler);
        mChatInputView = findViewById(R.id.chatInput);
        mEmoticonsEditText = mChatInputView.getInputEdit();
        mVoiceWaveHelper = new VoiceWaveHelper(findViewById(R.id.include_voice_wave), this);

        mMoreMessageView = findViewById(R.id.moreMessage);
        mMoreMessageView.setOnClickListener(this);

        mBugleImage = findViewById(R.id.bugle);
        mBugleImage.setOnClickListener(this);

        mNeonLayout = findViewById(R.id.neonLayout);
        mNeonCountView = findViewById(R.id.neonCount);
        mNeonView = findViewById(R.id.neonView);
        mNeonImage = findViewById(R.id.neonHead);

        mOccupyEdit = mChatInputView.getOccupyEdit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_chat;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * If storage no longer holds any message for this chat, the adapter is emptied so the screen
     * matches storage. A non-empty store is not reloaded here, so rows already shown stay as they
     * are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserData();
        List<IMMessage> list = IMMessageHelper.findMessageList(mFid);
        if (!ListHelper.isValidCollection(list)) {
            mMessageAdapter.clear();
        }
        refreshNickInGroup();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Stops voice playback and its animation when the screen leaves the foreground, so audio does
     * not keep playing in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMessageAdapter.getMediaPlayer().isPlaying()) {
            mMessageAdapter.pauseVoice();
            ChatVoiceInstance.getInstance().notifyLastAnimStop();
        }
    }

    /**
     * Undoes everything initWidget registered: the three receivers and the sensor listener. It
     * releases a held proximity wake lock and nulls it along with the power manager, then frees
     * the shared sound pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mIMAckBroadcastReceiver);
        unregisterReceiver(mChatMessageReceiver);
        unregisterReceiver(mHeadsetDetectReceiver);
        mSensorManager.unregisterListener(this);
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mWakeLock = null;
        mPowerManager = null;
        SoundPoolHelper.getInstance().releaseAudio();
    }

    /**
     * Marks the conversation read before the activity closes, so any path that goes through finish
     * leaves the unread count at zero.
     */
    @Override
    public void finish() {
        setReadAllMessage();
        super.finish();
    }

    /**
     * Resets the first matching conversation record to zero unread with status 1 and saves it. It
     * then marks the chat room stored under mFid as fully read, if one exists.
     */
    public void setReadAllMessage() {
        if (mChatType == 7) { //系统消息已读
            mSocketDataHelper.setServerMessageHasRead();
        }
        List<IMConversation> list = SocketHelper.getInstance().findConversationList(mFid);
        if (ListHelper.isValidList(list)) {
            list.get(0).setUnReadMsgNum(0);
            list.get(0).setStatus(1);
            list.get(0).save();
        }

        IMChatRoom room = IMChatRoomHelper.findRoom(mFid);
        if (room != null) {
            IMChatRoomHelper.setAllHasRead(room);
        }
    }

    /**
     * Receives messages pushed through the ACTION_CHAT_MESSAGE broadcast. Only chat type 17 is
     * handled here, and only when the message targets this screen's id.
     */
    public class MyOnSocketMessageChangeListener implements OnSocketMessageChangeListener {
        public MyOnSocketMessageChangeListener() {
        }

        @Override
        public void onSocketMessageChange(IMMessage message, String targetId, int chatType) {
            if (chatType == 17) {
                if (TextUtils.equals(targetId, mFid)) {
                    refreshAdapterByAddMessage(targetId, message);
                    // The message's getI value is passed to the saveRoomLid hook after the row has
                    // been added.
                    saveRoomLid(message.getI());
                }
            }
        }
    }

    /**
     * Receives status updates through the ACTION_CHAT_STATUS broadcast.
     */
    public class MyOnSocketAckReceiveLister implements OnSocketAckReceiveListener {

        public MyOnSocketAckReceiveLister() {
        }

        @Override
        public void onSocketAckReceive(IMAck imAck, String mId, String rid, int status) {
            // For the status codes in this list, the row is refreshed from the stored copy of the
            // message, looked up by mId. The rid is then passed to saveRoomLid. Any other status
            // is ignored.
            if (status == 102 || status == 101 || status == 41 || status == 100 || status == 65 || status == 20
                    || status == 19 || status == 66) {
                mMessageAdapter.updateMessage(IMMessageHelper.findMessage(mId));
                saveRoomLid(rid);
            }
        }
    }

    public void saveRoomLid(String rid) {
    }

    /**
     * Builds a message of the given type for this screen's chat, filling in the content text by
     * type. Type 0 takes the input box text and then clears and refocuses the box. Types 1, 2, 3,
     * 6, 10 and 14 use a fixed bracketed label. Type 20 uses a random line from mBugleSpeakArray.
     * Any other type returns null, which addMessageToAdapter and sendMessageToServer answer with
     * an error toast.
     */
    public IMMessage createMessage(int type, String fileUrl, String s, int[] imageWH, LatLng latLng, String voiceDuration, String rId, File file) {
        IMMessage imMessage = null;
        if (type == 0) {
            String inputStr = mChatInputView.getInputStr();
            imMessage = createMessage(type, mChatType, mFid, inputStr, fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
            mEmoticonsEditText.setText("");
            mEmoticonsEditText.setFocusable(true);
            mEmoticonsEditText.setFocusableInTouchMode(true);
            mEmoticonsEditText.requestFocus();
        } else if (type == 1) {
            imMessage = createMessage(type, mChatType, mFid, "[图片]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 2) {
            imMessage = createMessage(type, mChatType, mFid, "[雨音]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 3) {
            imMessage = createMessage(type, mChatType, mFid, "[波er]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 6) {
            imMessage = createMessage(type, mChatType, mFid, "[位置]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 10) {
            imMessage = createMessage(type, mChatType, mFid, "[麻袋]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 14) {
            imMessage = createMessage(type, mChatType, mFid, "[礼物]", fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        } else if (type == 20) {
            imMessage = createMessage(type, mChatType, mFid, mBugleSpeakArray[new Random().nextInt(mBugleSpeakArray.length)], fileUrl, s, imageWH, latLng, voiceDuration, rId,
                    mRoadId, mNickInGroup, file);
        }
        return imMessage;
    }

    /**
     * Creates, fills and saves a message before returning it, so it is already in storage before
     * it is shown or sent. Callers reuse the parameters by type. For type 6, fileUrl holds the
     * "path" extra and voiceDuration holds the "address" extra. For type 10, voiceDuration holds
     * the description and rId the id. For type 14, fileUrl holds the gift image and voiceDuration
     * its description. Type 1 needs a two-element imageWH, and type 6 needs a non-null latLng.
     */
    public IMMessage createMessage(int type, int mChatType, String mFid, String content, String fileUrl, String s, int[] imageWH, LatLng latLng,
                                   String voiceDuration, String rId, String mRoadId, String mNickInGroup, File file) {
        IMMessage imMessage = new IMMessage();
        // One timestamp is used for both setD and the first part of the setI value. With d =
        // 1234567890123, that value is "1234567890123" followed by the result of
        // TextHelper.getRandomNumber(4).
        long d = System.currentTimeMillis();
        imMessage.setI("" + d + TextHelper.getRandomNumber(4));
        imMessage.setS(AppGlobalHelper.getInstance().getUserId());
        imMessage.setT(mChatType);
        imMessage.setD(d);
        imMessage.setR(mFid);
        imMessage.setWho(mFid);
        // Chat types 5, 4, 8, 3 and 12 also get the target id through setG. Of these, only 5, 4
        // and 12 can carry the @-members string below.
        if (mChatType == 5 || mChatType == 4 || mChatType == 8
                || mChatType == 3 || mChatType == 12) {
            imMessage.setG(mFid);
        }
        if ((mChatType == 5 || mChatType == 4 || mChatType == 12)
                && !TextUtils.isEmpty(getAtMembersId())) {
            imMessage.setAt(getAtMembersId());
        }
        IMMessageBody body = new IMMessageBody();
        body.setMessageType(type);
        // Every new body starts at status 0. Later changes come through the ack listener, which
        // reloads the stored copy.
        body.setStatus(0);
        if (AppConfig.sUserData != null) {
            body.setName(AppConfig.sUserData.getNickName());
            body.setHead(AppConfig.sUserData.getHead());
        }
        body.setContent(content);
        if (!TextUtils.isEmpty(mNickInGroup)) {
            body.setNickInGroup(mNickInGroup);
        }
        if (!TextUtils.isEmpty(mRoadId)) {
            body.setAttachID(mRoadId);
        }
        // Only these types copy media fields into the body. Type 12 adds nothing, and types 0 and
        // 20 carry only the content text.
        if (type == 1) {
            body.setFileUrl(fileUrl);
            body.setImageWidth(imageWH[0]);
            body.setImageHeight(imageWH[1]);
            body.setLocationFile(file);
        } else if (type == 2) {
            body.setFileUrl(fileUrl);
            body.setVoiceDuration(s);
            body.setLocationFile(file);
        } else if (type == 3) {
            body.setFileUrl(fileUrl);
            body.setVoiceDuration(s);
        } else if (type == 6) {
            body.setFileUrl(fileUrl);
            body.setExtraDescription(voiceDuration);
            body.setLat(latLng.latitude);
            body.setLon(latLng.longitude);
        } else if (type == 10) {
            body.setExtraID(rId);
            body.setExtraDescription(voiceDuration);
        } else if (type == 12) {

        } else if (type == 14) {
            body.setFileUrl(fileUrl);
            body.setExtraDescription(voiceDuration);
        }
        // The body is stored as JSON through setM. sendMessageToServer parses this JSON back when
        // it needs to replace the file URL.
        imMessage.setM(mGson.toJson(body));
        imMessage.save();
        return imMessage;
    }

    public String getAtMembersId() {
        return null;
    }

    /**
     * Shows a new outgoing message at the bottom. If there is no network or the socket is
     * disconnected, it also records an IMMessageSending entry under the message's getI value, so
     * the message can be found later for resending.
     */
    public void addMessageToAdapter(IMMessage imMessage) {
        if (imMessage == null) {
            ToastCompat.showToast("消息异常");
            return;
        }
        if (NetHelper.getNetworkStatus() == 0 || !SocketHelper.getInstance().isConnect()) {
            new IMMessageSending(imMessage.getI()).save();
        }
        mMessageAdapter.addToStart(imMessage, true);
    }

    /**
     * Before sending, a non-empty url replaces the body's file URL, and the message is saved
     * again. This is how an uploaded file's remote path replaces the local one. While offline, it
     * adds an IMMessageSending entry only if none exists yet, because addMessageToAdapter may
     * already have saved one for the same message. Otherwise the message goes out through the
     * socket.
     */
    public void sendMessageToServer(IMMessage imMessage, String url) {
        if (imMessage == null) {
            ToastCompat.showToast("消息异常");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            IMMessageBody body = mGson.fromJson(imMessage.getM(), IMMessageBody.class);
            body.setFileUrl(url);
            imMessage.setM(new Gson().toJson(body));
            imMessage.save();
        }
        if (NetHelper.getNetworkStatus() == 0 || !SocketHelper.getInstance().isConnect()) {
            IMMessageSending sending = IMMessageNeedResendHelper.findMessageIsSending(imMessage.getI());
            if (sending == null) {
                new IMMessageSending(imMessage.getI()).save();
            }
        } else {
            SocketHelper.getInstance().sendMessage(imMessage);
        }
    }

    public void sendMessageToServer(IMMessage imMessage) {
        sendMessageToServer(imMessage, null);
    }

    /**
     * Scrolls to position 0, the newest message, after the given delay in milliseconds. The delay
     * lets a layout change, such as a panel opening, finish before the scroll starts.
     */
    public void scrollToBottom(long delay) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }, delay);
    }

    public void scrollToBottom() {
        scrollToBottom(100);
    }

    /**
     * Only chat type 5 fetches the user's remark name for the group. The result arrives
     * asynchronously and is then used as mNickInGroup in later messages.
     */
    public void refreshNickInGroup() {
        if (mChatType == 5) {
            mRoadRequest.queryMyGroupSetInfoByGroupId(mFid, new OnResponseListener<UserInGroupWrapper>() {
                @Override
                public void onResponse(int resultCode, UserInGroupWrapper instance, List<UserInGroupWrapper> aryInstance, String more, String responseText, int statusCode) {
                    if (resultCode == SUCCESS) {
                        mNickInGroup = instance.getRet().getGroupRemarkName();
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the input box is empty. Otherwise it builds a type 0 message, which also
     * clears the box, shows it and sends it.
     */
    public void sendText() {
        if (!checkCanSend()) {
            return;
        }
        if (!TextUtils.isEmpty(mChatInputView.getInputStr())) {
            IMMessage imMessage = createMessage(0, null, null, null, null, null, null, null);
            addMessageToAdapter(imMessage);
            sendMessageToServer(imMessage);
        }
    }

    /**
     * Every image message is created and shown at once with its local file. All files are then
     * uploaded in one batch. In onComplete, each uploaded entry's getPosition is used as an index
     * into imList, which matches the order of the input list because type 1 always yields a
     * message. Only images present in imageList are then sent with their remote path.
     */
    public void sendImage(List<File> list) {
        if (!checkCanSend()) {
            return;
        }
        List<IMMessage> imList = new ArrayList<>();
        for (File file : list) {
            IMMessage imMessage = createMessage(1, null, null, ImageHelper.getImageWH(file.getPath()), null, null, null, file);
            if (imMessage != null) {
                imList.add(imMessage);
                addMessageToAdapter(imMessage);
            }
        }
        QiNiuManager qiNiuManager = new QiNiuManager();
        qiNiuManager.startUnOrderUpload(list, 1, new QiNiuManager.OnUploadCompleteListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(boolean isSuccess, SparseArray<QiNiuData> imageList, SparseArray<QiNiuData> videoList, String audioPath, String suffix) {
                for (int i = 0; i < imageList.size(); i++) {
                    IMMessage message = imList.get(imageList.valueAt(i).getPosition());
                    if (message != null) {
                        sendMessageToServer(message, imageList.valueAt(i).getQiNiuPath());
                    }
                }
            }
        });
    }

    /**
     * The recording appears immediately with its length in seconds stored as text. It is sent with
     * the uploaded audio path only when the upload reports success, so a failed upload leaves the
     * message stored but never sent.
     */
    public void sendRecord(File file, int second) {
        if (!checkCanSend()) {
            return;
        }
        IMMessage imMessage = createMessage(2, null, second + "", null, null, null, null, file);
        addMessageToAdapter(imMessage);
        QiNiuManager qiNiuManager = new QiNiuManager();
        qiNiuManager.startUnOrderUpload(file, 2, new QiNiuManager.OnUploadCompleteListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(boolean isSuccess, SparseArray<QiNiuData> imageList, SparseArray<QiNiuData> videoList, String audioPath, String suffix) {
                if (isSuccess) {
                    sendMessageToServer(imMessage, audioPath);
                }
            }
        });
    }

    /**
     * Taps within 300 ms of the previous one are ignored. The duration is the file time plus one,
     * truncated: "2.4" becomes 3.4, then 3.
     */
    public void sendVoiceFace(EmoticonEntity entity) {
        if (!checkCanSend()) {
            return;
        }
        if (AppConfigHelper.isFastDoubleClick(300)) {
            return;
        }
        String filePath = entity.getFileName();
        int duration = (int) (Double.parseDouble(entity.getFileTime()) + 1);
        IMMessage imMessage = createMessage(3, filePath, duration + "", null, null, null, null, null);
        addMessageToAdapter(imMessage);
        sendMessageToServer(imMessage);
    }

    /**
     * url is the address text and path the file URL. Both come from the location picker's result
     * extras.
     */
    public void sendLocation(String url, String path, LatLng latLng) {
        if (!checkCanSend()) {
            return;
        }
        IMMessage imMessage = createMessage(6, path, null, null, latLng, url, null, null);
        addMessageToAdapter(imMessage);
        sendMessageToServer(imMessage);
    }

    public void sendMire(String id, String des) {
        if (!checkCanSend()) {
            return;
        }
        IMMessage imMessage = createMessage(10, null, null, null, null, des, id, null);
        addMessageToAdapter(imMessage);
        sendMessageToServer(imMessage);
    }

    public void sendGift(Gift gift) {
        if (!checkCanSend()) {
            return;
        }
        IMMessage imMessage = createMessage(14, gift.getImage(), null, null, null, gift.getDescription(), null, null);
        addMessageToAdapter(imMessage);
        sendMessageToServer(imMessage);
    }

    /**
     * Chat types 6, 7 and 13 open SendMireActivity with REQUEST_MIRE. Chat types 5, 4 and 12 open
     * GroupMireActivity with request code 1028. Both results end in sendMire. Other chat types do
     * nothing.
     */
    public void clickMire() {
        if (!checkCanSend()) {
            return;
        }
        if (mChatType == 6 || mChatType == 7 || mChatType == 13) {
            SendMireActivity.launch(this, REQUEST_MIRE, mFid);
        } else if (mChatType == 5 || mChatType == 4 || mChatType == 12) {
            GroupMireActivity.launch(this, 1028, mFid, mChatType);
        }
    }

    /**
     * Shows the countdown only when time is at or below the threshold. With time 5 and
     * needShowTime 10 it shows "5"; with time 15 the layout is hidden.
     */
    public void showRemainTime(int time, int needShowTime) {
        if (time <= needShowTime) {
            mRemainLayout.setVisibility(View.VISIBLE);
            mRemainView.setText(time + "");
        } else {
            mRemainLayout.setVisibility(View.GONE);
        }
    }

    public void sendOccupy() {
    }

    /**
     * Routes every action of the input view to this screen. Sends go to the send* methods, pickers
     * are started for their results, and recording and panel events go to the wave helper and the
     * scroll helpers.
     */
    public void setChatOperate() {
        mChatInputView.setOnChatInputViewOperateListener(new OnChatInputViewOperateListener() {
            @Override
            public void onSend() {
                sendText();
            }

            @Override
            public void onClickPhoto() {
                //相册
                isSendPhoto = true;
                mPictureSelectionModel.forResult(188);
            }

            @Override
            public void onClickCollectImage(FileBean fileBean) {
                if (fileBean.getFile() != null && fileBean.getFile().exists()) {
                    List<File> list = new ArrayList<>();
                    list.add(fileBean.getFile());
                    sendImage(list);
                } else {
                    isSendPhoto = false;
                    mPictureSelectionModel.forResult(188);
                }
            }

            @Override
            public void onClickMire() {
                clickMire();
            }

            @Override
            public void onClickVoiceFace(EmoticonEntity entity) {
                sendVoiceFace(entity);
            }

            @Override
            public void onClickLocation() {
                SearchAreaActivity.launchForResult(BaseChatActivity.this, SearchAreaActivity.FROM_CHAT, REQUEST_LOCATION);
            }

            @Override
            public void onClickGift() {
                // Only chat type 6 opens the gift screen. Other chat types fall back to the
                // listener's own onClickGift.
                if (mChatType == 6) {
                    SendGiftActivity.launch(BaseChatActivity.this, REQUEST_GIFT, mFid);
                } else {
                    super.onClickGift();
                }
            }

            @Override
            public void onClickGame() {
                RunActivity.launch(BaseChatActivity.this);
            }

            @Override
            public void onClickGroup() {
                RealFriendActivity.launch(BaseChatActivity.this, 2);
            }

            @Override
            public void onAtGroupMembers() {
                atGroupMembers();
            }

            @Override
            public void onClickFace() {
                scrollToBottom();
            }

            @Override
            public void onClickMore() {
                scrollToBottom();
            }

            @Override
            public void onFinishRecord(File file, int time) {
                sendRecord(file, time);
            }

            @Override
            public void onMoveOverMax(boolean isCancel) {
                mVoiceWaveHelper.showCancelInfo(isCancel);
            }

            @Override
            public void onTouchEdit() {
                scrollToBottom(300);
            }

            @Override
            public void onVolumeChange(int volume) {
                mVoiceWaveHelper.setWaveLevel(volume);
            }

            // Pressing the record button stops any voice message that is playing, so playback does
            // not mix with the new recording.
            @Override
            public void onPressVoiceView(boolean isPress) {
                mVoiceWaveHelper.showRecordWave(isPress);
                if (mMessageAdapter.getMediaPlayer().isPlaying()) {
                    mMessageAdapter.pauseVoice();
                    ChatVoiceInstance.getInstance().notifyLastAnimStop();
                }
            }

            @Override
            public void onRemainTime(int time, int needShow) {
                showRemainTime(time, needShow);
            }

            @Override
            public void onSendOccupy() {
                sendOccupy();
            }

            @Override
            public void onClickOccupyScreen(boolean isShow) {
                mChatInputView.showOccupy(!isShow);
            }
        });
    }

    public void atGroupMembers() {
    }

    @Override
    public void onAvatarLongClick(IMMessage imMessage, IMMessageBody body) {

    }

    /**
     * Configures a gallery picker for images only, with at most 9 selections. Compressed copies
     * are written under the app's compress folder. The model is reused for each forResult(188)
     * call.
     */
    public void initPictureSelector() {
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .maxSelectNum(9)
                .compress(true)
                .compressSavePath(FileHelper.getBaseCompressPath())
                .minimumCompressSize(200);
    }

    public void setActionBar(String s, String s1) {
    }

    /**
     * Chat types 6, 5 and 4 get a menu icon that opens their own settings screen. Any other type
     * keeps the title only.
     */
    public void setActionBar(String s) {
        setTitle(s);
        if (mChatType == 6 || mChatType == 5 || mChatType == 4) {
            mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
            mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
                @Override
                public void onClickMenu() {
                    if (mChatType == 6) {
                        PrivateChatSetActivity.launch(mFid, BaseChatActivity.this);
                    } else if (mChatType == 5) {
                        GroupSetActivity.launch(mFid, BaseChatActivity.this);
                    } else if (mChatType == 4) {
                        XGroupSetActivity.launch(mFid, BaseChatActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onScroll(boolean isToUp) {
        if (!isToUp) {
            mChatInputView.hideMenuContainer();
        }
        if (mMessageAdapter.getFirstVisibleItemPosition() <= 1) {
            mMoreMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        if (eventMessage.getType() == EventMessage.CHAT_COLLECT_IMAGE_REFRESH) {
            mChatInputView.mEmojiHelper.refreshCollect();
        }
    }

    /**
     * If the user is at the bottom, the new message is added and followed, and the hint stays
     * hidden. If the user has scrolled up, the message is added without following and the hint is
     * shown, so the reading position is kept.
     */
    public void refreshAdapterByAddMessage(String targetId, IMMessage message) {
        if (TextUtils.equals(targetId, mFid)) {
            if (mMessageAdapter.getFirstVisibleItemPosition() <= 1) {
                mMessageAdapter.addToStart(message, true);
                mMoreMessageView.setVisibility(View.GONE);
            } else {
                mMessageAdapter.addToStart(message, false);
                mMoreMessageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetworkChange(int netWorkStatus) {
        super.onNetworkChange(netWorkStatus);
        // A status of 0 is the same value the send path treats as no network. Here it shows the
        // no-network dialog.
        if (netWorkStatus == 0) {
            showNoNetDialog(new OnAlertSubmitListener() {
                @Override
                public boolean onSure() {
                    setFirstToastNet(false);
                    return false;
                }

                @Override
                public boolean onCancel() {
                    return false;
                }
            });
        }
    }

    /**
     * Passes the "state" extra of the headset plug broadcast straight to the adapter's playback
     * mode. A broadcast without that extra is ignored.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {      //耳机插拔
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mMessageAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    /**
     * Creates the proximity wake lock up front and listens to the default proximity sensor at
     * delay 2, which is SensorManager.SENSOR_DELAY_UI. A failure is only printed, which leaves
     * these fields unset.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock( PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,TAG);      //## 获取Pwoer管理器的电源控制锁
            mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);           //## 初始化 距离传感器
            mSensor = mSensorManager.getDefaultSensor( Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void setScreenOff() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }

        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void setScreenOn() {
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager mAM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            if (mAM.isBluetoothA2dpOn() || mAM.isWiredHeadsetOn()) {
                return;
            }
            if (event.values[0] >= mSensor.getMaximumRange()) {
                mMessageAdapter.setAudioPlayByEarPhone(0);
                setScreenOn();
            } else {
                if (mMessageAdapter.getMediaPlayer().isPlaying()) {
                    IMMessageBody model = ChatVoiceInstance.getInstance().getMessageBody();

                    int type = model != null ? model.getMessageType() : -1;
                    if (type == 2) {                     //## 正在播放语音消息时切到听筒
                        setScreenOff();
                        mMessageAdapter.setAudioPlayByEarPhone(2);
                        ChatVoiceInstance.getInstance().replayVoice();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps to the newest message and hides the hint that refreshAdapterByAddMessage showed.
     */
    public void clickMoreMessage() {
        scrollToBottom();
        mMoreMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moreMessage) {
            clickMoreMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                List<File> imgList = new ArrayList<>();
                for (LocalMedia media : list) {
                    String path = media.getPath();
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    }
                    imgList.add(new File(path));
                }
                if (isSendPhoto) { //发送图片
                    sendImage(imgList);
                } else { //复制到表情收藏
                    copyFileToCollect(imgList);
                }
            } else if (requestCode == REQUEST_LOCATION) {
                String url = data.getStringExtra("address");
                String path = data.getStringExtra("path");
                LatLng latLng = data.getParcelableExtra("latlon");
                sendLocation(url, path, latLng);
            } else if (requestCode == REQUEST_MIRE || requestCode == 1028) {
                String id = data.getStringExtra("id");
                String content = data.getStringExtra("content");
                sendMire(id, content);
            } else if (requestCode == REQUEST_GIFT) {
                Gift gift = (Gift) data.getSerializableExtra("gift");
                sendGift(gift);
            }
        }
    }

    /**
     * Each file is copied to the favorites folder under a name built from the current time with
     * millisecond precision plus its list index, such as "yyyyMMdd-HHmmssSSS" then "1.jpg", so
     * files copied in the same millisecond do not clash. Each copy is followed by a broadcast to
     * the collect receiver. The first failure shows that file's name and stops, which keeps
     * earlier copies. An empty list only shows the success toast.
     */
    public void copyFileToCollect(List<File> imgList) {
        String path;
        for (int i = 0; i < imgList.size(); i++) {
            path = FileHelper.getBaseChatFavoritePath() + DateHelper.formatDate(new Date(), "yyyyMMdd-HHmmssSSS") + i + ".jpg";
            if (FileHelper.copyFile(imgList.get(i), path)) {
                Intent intent = new Intent("com.ralrovo.withpath.receivers.CollectChatImageReceiver");
                ComponentName componentName = new ComponentName("com.ralrovo.withpath.receivers", "com.ralrovo.withpath.receivers.CollectChatImageReceiver");
                intent.setComponent(componentName);
                // setClassName replaces the component set just before it, pointing it at the
                // receiver class in this app's own package.
                intent.setClassName(BaseChatActivity.this, "com.ralrovo.withpath.receivers.CollectChatImageReceiver");
                sendBroadcast(intent);
            } else {
                ToastHelper.showToast(imgList.get(i).getName() + "收藏失败");
                return;
            }
        }
        ToastHelper.showToast("收藏成功");
    }
}
