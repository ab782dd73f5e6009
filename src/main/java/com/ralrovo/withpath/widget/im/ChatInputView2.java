/*
 * Drives a chat input bar that switches between text entry, press-and-hold voice recording and a
 * second "occupy" text field, with a panel container under the row that shows either an emoji grid
 * or a four-column extra menu. The view sends no messages itself: each action goes out as a call
 * on the single OnChatInputViewOperateListener. A touch-down posts START_RECORD, and MyHandler
 * then starts a MediaRecorder writing an .m4a file. While it records, ObtainDecibelThread turns
 * amplitude into volume levels 0–2 and a Timer counts down from 90 seconds; release, an upward
 * drag or the countdown reaching zero end it through cancelRecord or finishRecord, and both go
 * through stopRecording. The keyboard is inferred in a pre-draw listener from the gap between the
 * input row and the bottom of the screen. Asking for a panel while the keyboard is open sets
 * mPendingExtraMenuShow, so the container appears only once the keyboard is gone and takes the
 * keyboard's measured height.
 */
package com.ralrovo.withpath.widget.im;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.ToastCompat;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ChatMenuMoreAdapter;
import com.ralrovo.withpath.data.extra.UserMenu;
import com.ralrovo.withpath.helper.ChatInputEmojiHelper;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;
import com.ralrovo.withpath.widget.chat.EmoticonsEditText;
import com.ralrovo.withpath.widget.chat.SimpleCommonUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as click listener for the row's buttons, as touch listener for the record label
 * and text field, and as pre-draw listener on its own view tree.
 */
public class ChatInputView2 extends LinearLayout implements View.OnClickListener,
        View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Value of Message.what used to ask MyHandler to start recording.
     */
    public static final int START_RECORD                = 0xe5;

    /**
     * Static, so a height set through setMenuContainerHeight on one instance becomes the starting
     * height for instances created later.
     */
    public static int sDefaultKeyboardHeight = MeasureHelper.dip2px(266f);

    String                                                                      TAG                     = "ChatInputView";
    boolean                                                                     isShowOccupy            = false;                    // 输入框是否是公屏输入
    Context mContext;
    ImageView mVoiceImage;
    ImageView mCancelOccupyImage;
    ImageView mMireImage;
    EmoticonsEditText                                                           mInputEdit;
    TextView                                                                    mInputVoiceView;
    EmoticonsEditText                                                           mOccupyEdit;
    RelativeLayout                                                              mOccupyLayout;
    TextView                                                                    mSendView;
    MediaRecorder                                                               mMediaRecorder;
    OnChatInputViewOperateListener                                              mOnChatInputViewOperateListener;
    File                                                                        mRecordFile;
    int                                                                         mRecordDuration;
    /**
     * -1 until startRecord has started a MediaRecorder; finishRecord measures the duration from
     * this value.
     */
    long                                                                        mStartRecordTime        = -1;
    FrameLayout mContainerLayout;
    RelativeLayout mLeftMenuLayout;
    /**
     * True from touch-down to release on the record label; MyHandler checks it before starting, so
     * a release that comes before START_RECORD is handled records nothing.
     */
    boolean                                                                     isPressRecord           = false;
    /**
     * Set by finishRecord once a file has gone to the listener, so a countdown finish followed by
     * the finger lifting delivers the file only once.
     */
    boolean                                                                     isHasSendRecord         = false;
    ImageView mPhotoImage;
    ImageView mShakeImage;
    ImageView mFaceImage;
    LinearLayout mInputLayout;
    int                                                                         mScreenHeight;
    ObtainDecibelThread                                                         mObtainDecibelThread;
    public ChatInputEmojiHelper                                                 mEmojiHelper;
    RecyclerView mExtraMenuRecycler;
    RelativeLayout mEmojiLayout;
    /**
     * Set when a panel was asked for while the keyboard was up; onPreDraw clears it once the
     * keyboard is gone and the container is shown.
     */
    boolean                                                                     mPendingExtraMenuShow;
    ImageView mMoreImage;
    LinearLayout mBottomMenuLayout;
    long                                                                        mPressRecordTime;
    ChatMenuMoreAdapter mMenuMoreAdapter;
    /**
     * Upward drag, in pixels of touch Y, beyond which lifting the finger cancels the recording
     * instead of sending it.
     */
    float                                                                       DEFAULT_MAX_DISTANCE    = 400;
    float                                                                       mDownY;
    float                                                                       mMoveDistance;
    /**
     * Stays -1 until onPreDraw measures the keyboard while a panel is pending.
     */
    int                                                                         mKeyboardHeight         = -1;
    boolean                                                                     isShowBottomMenu        = true;
    private boolean                                                             isTimerCanceled         = false;
    // 声音剩余的时间, 默认90秒倒计时
    int                                                                         DEFAULT_MAX_RECORD_TIME = 90;
    /**
     * Counted down on the Timer thread by startRecord's task and reset to the full value by
     * cancelRemainTimer.
     */
    int                                                                         mRemainTime             = DEFAULT_MAX_RECORD_TIME;
    Timer                                                                       mRemainTimer;
    /**
     * Both handlers are built during field initialisation, so they use the Looper of the thread
     * that constructs the view; the decibel thread and the Timer thread post to them to get back
     * onto that thread.
     */
    ShowVolumeHandler                                                           mVolumeHandler          = new ShowVolumeHandler(this);
    RemainTimeHandler                                                           mRemainTimeHandler      = new RemainTimeHandler(this);

    public ChatInputView2(Context context) {
        this(context, null);

    }

    public ChatInputView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reused by getDistanceFromInputToBottom on each call rather than allocating a new Rect per
     * pre-draw pass.
     */
    Rect                    mRect = new Rect();

    MyHandler               mHandler = new MyHandler(this);


    /**
     * Inflates the layout into this view and binds every child before wiring listeners; the order
     * matters because setMenuContainerHeight, setExtraMenuRecycler and setEmojiHelper each use a
     * child field found above them.
     */
    public void init(Context context) {
        mContext = context;
        inflate(context, R.layout.include_chat_input_2, this);
        mScreenHeight = MeasureHelper.getScreenHeight();
        mVoiceImage = (ImageView) findViewById(R.id.voice);
        mVoiceImage.setActivated(false);
        mCancelOccupyImage = (ImageView) findViewById(R.id.cancelOccupy);
        mMireImage = (ImageView) findViewById(R.id.mire);
        mInputEdit = (EmoticonsEditText) findViewById(R.id.input);
        mInputVoiceView = (TextView) findViewById(R.id.inputVoice);
        mOccupyEdit = (EmoticonsEditText) findViewById(R.id.occupyInput);
        mOccupyLayout = (RelativeLayout) findViewById(R.id.occupyLayout);
        mSendView = (TextView) findViewById(R.id.send);
        mContainerLayout = (FrameLayout) findViewById(R.id.container);
        mContainerLayout.setVisibility(GONE);
        mLeftMenuLayout = (RelativeLayout) findViewById(R.id.leftMenuLayout);
        // Starts the container at the static default height; onPreDraw may later resize it to the
        // measured keyboard.
        setMenuContainerHeight(sDefaultKeyboardHeight);
        mPhotoImage = (ImageView) findViewById(R.id.photo);
        mShakeImage = (ImageView) findViewById(R.id.shake);
        mFaceImage = (ImageView) findViewById(R.id.face);
        mEmojiLayout = (RelativeLayout) findViewById(R.id.include_chat_input_emoji);
        mEmojiLayout.setVisibility(GONE);
        mExtraMenuRecycler = (RecyclerView) findViewById(R.id.chat_input_extra_menu);
        mMoreImage = (ImageView) findViewById(R.id.more);
        mBottomMenuLayout = (LinearLayout) findViewById(R.id.bottomMenuLayout);
        mInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
        // Each field gets its own watcher, so the send button follows whichever field changed most
        // recently.
        mOccupyEdit.addTextChangedListener(new MyTextWatcher(mOccupyEdit));
        mInputEdit.addTextChangedListener(new MyTextWatcher(mInputEdit));
        mInputVoiceView.setText("按住录音");
        // The record label and the text field share onTouch, which tells them apart by view id.
        mInputVoiceView.setOnTouchListener(this);
        mInputEdit.setOnTouchListener(this);
        mInputLayout.setOnFocusChangeListener(new InputFocusChangeListener());
        setExtraMenuRecycler();
        setEmojiHelper();
        // The pre-draw listener added here is removed again in onDetachedFromWindow.
        checkKeyboardStatus();
        SimpleCommonUtils.initEmoticonsEditText(mInputEdit);
        SimpleCommonUtils.initEmoticonsEditText(mOccupyEdit);
        mMoreImage.setOnClickListener(this);
        mFaceImage.setOnClickListener(this);
        mShakeImage.setOnClickListener(this);
        mPhotoImage.setOnClickListener(this);
        mVoiceImage.setOnClickListener(this);
        mCancelOccupyImage.setOnClickListener(this);
        mMireImage.setOnClickListener(this);
        mSendView.setOnClickListener(this);
    }

    public void showLeftFaceMenu() {

    }

    public void setOnChatInputViewOperateListener(OnChatInputViewOperateListener onChatInputViewOperateListener) {
        this.mOnChatInputViewOperateListener = onChatInputViewOperateListener;
    }

    /**
     * Reads only the normal text field, never the occupy field.
     */
    public String getInputStr() {
        return mInputEdit.getText().toString();
    }

    public EmoticonsEditText getInputEdit() {
        return mInputEdit;
    }

    public EmoticonsEditText getOccupyEdit() {
        return mOccupyEdit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelOccupy:
                showOccupy(false);
                break;
            case R.id.voice:
                clickVoice();
                break;
            case R.id.send:
                clickSend();
                break;
            case R.id.more:
                clickMore();
                break;
            case R.id.face:
                clickFace();
                break;
            case R.id.shake:
                // The shake button is reported as onClickRock.
                if (mOnChatInputViewOperateListener != null) {
                    mOnChatInputViewOperateListener.onClickRock();
                }
                break;
            case R.id.photo:
                if (mOnChatInputViewOperateListener != null) {
                    mOnChatInputViewOperateListener.onClickPhoto();
                }
                break;
            case R.id.mire:
                clickMire();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the record label consumes the gesture so that it keeps receiving MOVE
        // and UP; returning false for the text field lets the EditText still place the cursor and
        // open the keyboard after the listener is told of the touch.
        switch (v.getId()) {
            case R.id.inputVoice:
                touchInputVoice(event);
                break;
            case R.id.input:
                if (mOnChatInputViewOperateListener != null) {
                    mOnChatInputViewOperateListener.onTouchEdit();
                }
                return false;
        }
        // Any other view id also has its touch consumed.
        return true;
    }

    /**
     * 添加公屏菜单
     */
    public void addOccupyScreenMenu() {
        // Each call appends one more entry to the adapter's list, so calling it twice shows the
        // entry twice.
        mMenuMoreAdapter.getMenuArrayList().add(new UserMenu(R.drawable.chat_btn_chat, "公屏"));
        mMenuMoreAdapter.notifyDataSetChanged();
    }

    /**
     * 添加软件盘显示或隐藏时的监听
     */
    public void checkKeyboardStatus() {
        // onPreDraw then runs before every frame of this view tree, which is how keyboard show and
        // hide are detected without a dedicated callback.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * Builds the emoji panel inside mEmojiLayout and forwards emoji, voice-face and
     * collected-image taps.
     */
    public void setEmojiHelper() {
        mEmojiHelper = new ChatInputEmojiHelper(mEmojiLayout, mContext);
        mEmojiHelper.setEmoticonListener(new ChatInputEmojiHelper.OnClickEmoticonListener() {
            @Override
            public void onClickEmoticon(EmoticonEntity emoticonEntity, boolean isDelete, int action) {
                // Action 0 edits text and action 1 sends a voice face to the listener. Deletion
                // and insertion go into mOccupyEdit when the occupy layout is visible, otherwise
                // into mInputEdit.
                if (action == 0) {
                    if (isDelete) {
                        SimpleCommonUtils.delClick(mOccupyLayout.getVisibility() == View.VISIBLE ? mOccupyEdit : mInputEdit);
                    } else {
                        EmoticonsEditText editText = mInputEdit;
                        if (mOccupyLayout.getVisibility() == View.VISIBLE) {
                            editText = mOccupyEdit;
                        }
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, emoticonEntity.getContent());
                    }
                } else if (action == 1) {
                    if (mOnChatInputViewOperateListener != null) {
                        mOnChatInputViewOperateListener.onClickVoiceFace(emoticonEntity);
                    }
                }
            }
        });
        // A tapped collected image goes straight to the listener as its FileBean.
        mEmojiHelper.setOnClickCollectListener(new ChatInputEmojiHelper.OnClickCollectListener() {
            @Override
            public void onClickCollect(FileBean fileBean) {
                if (mOnChatInputViewOperateListener != null) {
                    mOnChatInputViewOperateListener.onClickCollectImage(fileBean);
                }
            }
        });
    }

    /**
     * Each tap in the four-column grid arrives as the drawable resource id of its entry, and that
     * id selects the listener method; ids matching no branch, or a null listener, are ignored.
     */
    public void setExtraMenuRecycler() {
        mExtraMenuRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mMenuMoreAdapter = new ChatMenuMoreAdapter(mContext);
        mExtraMenuRecycler.setAdapter(mMenuMoreAdapter);
        mMenuMoreAdapter.setOnClickChatMoreMenuListener(new ChatMenuMoreAdapter.OnClickChatMoreMenuListener() {
            @Override
            public void onClickChatMoreMenu(int textId) {
                if (mOnChatInputViewOperateListener != null) {
                    if (textId == R.drawable.chat_btn_location) {
                        mOnChatInputViewOperateListener.onClickLocation();
                    } else if (textId == R.drawable.chat_btn_jutebag) {
                        mOnChatInputViewOperateListener.onClickMire();
                    } else if (textId == R.drawable.chat_btn_game) {
                        mOnChatInputViewOperateListener.onClickGame();
                    } else if (textId == R.drawable.chat_btn_store) {
                        mOnChatInputViewOperateListener.onClickStore();
                    } else if (textId == R.drawable.chat_btn_group) {
                        mOnChatInputViewOperateListener.onClickGroup();
                    } else if (textId == R.drawable.chat_btn_gift) {
                        mOnChatInputViewOperateListener.onClickGift();
                    } else if (textId == R.drawable.chat_btn_chat) {    // 公屏
                        mOnChatInputViewOperateListener.onClickOccupyScreen(isShowOccupy);
                    }
                }
            }
        });
    }

    /**
     * Runs the whole press-and-hold gesture; with no listener it returns at once and nothing is
     * recorded.
     */
    public void touchInputVoice(MotionEvent event) {
        if (mOnChatInputViewOperateListener == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any audio playing through SoundPoolHelper before recording starts.
                SoundPoolHelper.getInstance().stopAudio();
                mOnChatInputViewOperateListener.onPressVoiceView(true);
                mPressRecordTime = System.currentTimeMillis();
                isPressRecord = true;
                isHasSendRecord = false;
                mRecordFile = null;
                // Start goes through MyHandler instead of calling startRecord directly, so it runs
                // after this touch event is done and only if the press is still held.
                Message msgStartRecord = mHandler.obtainMessage();
                msgStartRecord.what = START_RECORD;
                msgStartRecord.sendToTarget();
                // Kept as the origin for the upward drag distance measured on MOVE.
                mDownY = event.getY();
                mMoveDistance = 0;
                mInputVoiceView.setText("松手发送");
                mInputVoiceView.setBackgroundResource(R.drawable.shape_gray_round_dark);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: pressing at y=900 and moving to y=450 gives 450, which is over 400, so
                // the label switches to the cancel prompt.
                mMoveDistance = moveTouch(event.getY());
                if (mMoveDistance > DEFAULT_MAX_DISTANCE) {
                    mInputVoiceView.setText("松开手指，取消发送");
                } else {
                    mInputVoiceView.setText("松手发送");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SoundPoolHelper.getInstance().releaseAudio();
                mOnChatInputViewOperateListener.onPressVoiceView(false);
                isPressRecord = false;
                long now = System.currentTimeMillis();
                mInputVoiceView.setText("按住录音");
                mInputVoiceView.setBackgroundResource(R.drawable.shape_gray_round);
                // Presses of 500 ms or less are treated as accidental. That path cancels the
                // recording: it deletes mRecordFile and calls onCancelRecord.
                if (now - mPressRecordTime <= 500) {
                    ToastCompat.showToast("录音时间太短了~");
                    cancelRecord();
                } else if (mMoveDistance > DEFAULT_MAX_DISTANCE && !isHasSendRecord) {
                    cancelRecord();
                } else {
                    // Also reached when no file was made, since finishRecord sends nothing if
                    // mRecordFile is null or missing.
                    finishRecord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns how far the finger has moved up from mDownY (positive when above it) and tells the
     * listener on every MOVE whether the cancel threshold is passed.
     */
    public float moveTouch(float y) {
        float moveY = mDownY - y;
        if (moveY > DEFAULT_MAX_DISTANCE) {
            if (mOnChatInputViewOperateListener != null) {
                mOnChatInputViewOperateListener.onMoveOverMax(true);
            }
        } else {
            if (mOnChatInputViewOperateListener != null) {
                mOnChatInputViewOperateListener.onMoveOverMax(false);
            }
        }
        return moveY;
    }

    /**
     * Unlike cancelRecord, leaves the file on disk and does not notify the listener.
     */
    public void cancelRecordIfDurationShort() {
        stopRecording();
        mInputVoiceView.setText("按住录音");
    }

    /**
     * Safe to reach with no recording in progress: stopRecording checks each resource for null,
     * and the file is deleted only if one was set.
     */
    public void cancelRecord() {
        stopRecording();
        mInputVoiceView.setText("按住录音");
        if (mRecordFile != null) {
            mRecordFile.delete();
        }
        if (mOnChatInputViewOperateListener != null) {
            mOnChatInputViewOperateListener.onCancelRecord();
        }
    }

    /**
     * Stops the countdown first, then the polling thread, and releases the recorder last, so the
     * thread's null check sees the recorder go away only after it has been told to exit.
     */
    public void stopRecording() {
        cancelRemainTimer();
        releaseDecibel();
        releaseRecorder();
    }

    /**
     * Tells the listener the output path before recording, so the path is known even if prepare or
     * start then fail and cancelRecord runs.
     */
    public void startRecord() {
        if (mOnChatInputViewOperateListener != null) {
            // The .m4a name matches the MPEG_4 container with AAC audio set below.
            String currentRecordPath = FileHelper.getBaseRecordPath() + FileHelper.getWorldOnlyFileName(".m4a");
            mOnChatInputViewOperateListener.onStartRecord(currentRecordPath);
            mRecordFile = new File(currentRecordPath);
            mRecordFile.setReadable(true); //设置文件的权限
        }
        // MediaRecorder only accepts calls in this order: source, output format, encoder, output
        // file, prepare, then start; changing the order raises IllegalStateException.
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i(TAG, "mMediaRecorder error : recorder prepare failed!" + "" + what + " -- " + extra);
                }
            });
            mMediaRecorder.start();
            mStartRecordTime = System.currentTimeMillis();
            mObtainDecibelThread = new ObtainDecibelThread();
            mObtainDecibelThread.start();
            // A cancelled java.util.Timer cannot schedule new tasks. cancelRemainTimer sets
            // isTimerCanceled, so every recording builds a fresh Timer here before scheduling; the
            // first one too, as no Timer thread is started before a recording.
            if (isTimerCanceled || mRemainTimer == null) {
                mRemainTimer = createRemainTimer();
            }
            // With zero delay and a 1000 ms period, the first tick posts 90 at once and each later
            // tick posts one less, so the tick posting 0 arrives about 90 seconds after start.
            mRemainTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The post-decrement sends the value before lowering it, and the value travels
                    // in Message.what, so RemainTimeHandler reads the seconds left from msg.what.
                    mRemainTimeHandler.sendEmptyMessage(mRemainTime--);
                }
            }, 0, 1000);
        } catch (IOException e) {
            // Failure in setup or prepare lands here; cancelRecord releases whatever was made and
            // deletes the file.
            e.printStackTrace();
            ToastCompat.showToast("录音状态异常，请稍后再试~");
            cancelRecord();
        } catch (IllegalStateException e) {
            Log.i(TAG, "startRecord: IllegalStateException = " + e.getMessage());
            e.printStackTrace();
            ToastCompat.showToast("录音状态异常，请稍后再试~");
            cancelRecord();
        }
    }

    /**
     * Stops everything, then sends the file once, only if it exists on disk and has not already
     * been sent in this gesture.
     */
    public void finishRecord() {
        stopRecording();
        if (!isHasSendRecord && mRecordFile != null && mRecordFile.exists()) {
            isHasSendRecord = true;
            // The cast applies to the millisecond difference before the division, so 2500 ms
            // becomes 2 seconds; a release at 700 ms gives 0, which the next check raises to 1.
            mRecordDuration = (int) (System.currentTimeMillis() - mStartRecordTime) / 1000;
            if (mRecordDuration < 1) {
                mRecordDuration = 1;
            }
            // Caps the reported length at 90 seconds, matching the countdown, even if the clock
            // runs a little past it.
            if (mRecordDuration >= 90) {
                mRecordDuration = 90;
            }
            if (mOnChatInputViewOperateListener != null) {
                mOnChatInputViewOperateListener.onFinishRecord(mRecordFile, mRecordDuration);
            }
        }
    }

    /**
     * 录音时间变为零时
     */
    public void finishRecordByRemainTimeIs0() {
        // Repeats the touch-up cleanup, because the finger is still down when the countdown ends.
        SoundPoolHelper.getInstance().releaseAudio();
        mOnChatInputViewOperateListener.onPressVoiceView(false);
        isPressRecord = false;
        // finishRecord sets isHasSendRecord, so the later real touch-up only stops resources and
        // does not send again.
        finishRecord();
        mInputVoiceView.setText("按住录音");
    }

    /**
     * Releases the recorder and nulls the field; later calls do nothing.
     */
    public void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
                // example right after start; reset then puts it in a state where release can still
                // run.
                mMediaRecorder.stop();
            } catch (RuntimeException re) {
                mMediaRecorder.reset();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Only flags the thread to end; it leaves its loop after its current sleep of up to 300 ms.
     */
    public void releaseDecibel() {
        if (mObtainDecibelThread != null) {
            mObtainDecibelThread.exit();
            mObtainDecibelThread = null;
        }
    }

    @Override
    public boolean onPreDraw() {
        // While a panel is pending, every frame is cancelled: first the container is sized to the
        // keyboard, then it is shown once the keyboard is gone.
        if (mPendingExtraMenuShow) {
            if (isKeyboardVisible()) {
                ViewGroup.LayoutParams layoutParams = mContainerLayout.getLayoutParams();
                int input2BottomDistance = getDistanceFromInputToBottom();
                // Accepts a measurement only between 300 px and half the screen, and only when it
                // differs from the current height. Example: on a 1920 px screen a gap of 800 is
                // used, while 1100 is ignored.
                if (input2BottomDistance < mScreenHeight / 2
                        && input2BottomDistance > 300
                        && input2BottomDistance != layoutParams.height) {
                    layoutParams.height = input2BottomDistance;
                    mKeyboardHeight = input2BottomDistance;
                    mContainerLayout.setLayoutParams(layoutParams);
                }
            } else {
                // The panel chosen by clickMore or clickFace is already visible inside the
                // container, so showing the container reveals it.
                showMenuContainer();
                mPendingExtraMenuShow = false;
            }
            // Returning false cancels the current draw so the next frame is drawn with the new
            // layout.
            return false;
        }
        // If the keyboard opens over a visible panel, the panel is hidden so the two do not stack.
        if (mContainerLayout.getVisibility() == View.VISIBLE && isKeyboardVisible()) {
            mContainerLayout.setVisibility(View.GONE);
            return false;
        }
        // true lets the frame draw normally.
        return true;
    }

    /**
     * 是否显示最底部按钮菜单
     */
    public boolean isShowBottomMenu() {
        return isShowBottomMenu;
    }

    /**
     * getDistanceFromInputToBottom switches on this flag to decide which row it measures.
     */
    public void setShowBottomMenu(boolean showBottomMenu) {
        isShowBottomMenu = showBottomMenu;
        if (isShowBottomMenu) {
            mBottomMenuLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否显示左边图标菜单
     *
     * @param isShow 是否显示
     */
    public void setShowLeftMenu(boolean isShow) {
        if (isShow) {
            mLeftMenuLayout.setVisibility(View.VISIBLE);
        } else {
            mLeftMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 输入区域底部到屏幕底部的距离
     */
    public int getDistanceFromInputToBottom() {
        // Measures from the lowest row that is showing: the bottom menu when shown, otherwise the
        // input row.
        if (isShowBottomMenu()) {
            mBottomMenuLayout.getGlobalVisibleRect(mRect);
        } else {
            mInputLayout.getGlobalVisibleRect(mRect);
        }
        // Example: a screen height of 1920 and a row ending at y=1100 give 820 px below the row.
        return mScreenHeight - mRect.bottom;
    }

    /**
     * 是否显示键盘
     */
    public boolean isKeyboardVisible() {
        // A gap over 300 px counts as keyboard when the container is hidden. With the container
        // shown, its height is excluded first: a 700 px container needs a gap over 1000 px.
        if (getDistanceFromInputToBottom() > 300
                && mContainerLayout.getVisibility() == GONE) {
            return true;
        } else if (getDistanceFromInputToBottom() > (mContainerLayout.getHeight() + 300)
                && mContainerLayout.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Returns early when the extra menu is already showing in a visible container.
     */
    public void clickMore() {
        if (mExtraMenuRecycler.getVisibility() == VISIBLE
                && mContainerLayout.getVisibility() == VISIBLE) {
            return;
        }
        // With the keyboard up, only the inner panel is switched now; onPreDraw shows the
        // container once the keyboard is gone.
        if (isKeyboardVisible()) {
            mPendingExtraMenuShow = true;
            KeyBoardHelper.hideKeyBoard(mContext, mInputEdit);
            showExtraMenu();
        } else {
            showMenuContainer();
            showExtraMenu();
        }
    }

    /**
     * Outside occupy mode the row first returns to text input, leaving voice mode, since emojis go
     * into a text field.
     */
    public void clickFace() {
        if (!isShowOccupy) {
            hideInputLayout();
            showTextInput();
        }
        // Clears focus so the text field does not bring the keyboard back over the emoji panel.
        mInputEdit.clearFocus();
        // The panel is switched only when emojis are not already showing in a visible container,
        // but the listener is told of the click either way.
        if (mEmojiLayout.getVisibility() != VISIBLE || mContainerLayout.getVisibility() != VISIBLE) {
            if (isKeyboardVisible()) {
                mPendingExtraMenuShow = true;
                KeyBoardHelper.hideKeyBoard(mContext, mInputEdit);
                showEmoji();
            } else {
                showMenuContainer();
                showEmoji();
            }
        }
        if (mOnChatInputViewOperateListener != null) {
            mOnChatInputViewOperateListener.onClickFace();
        }
    }

    /**
     * Non-positive heights are ignored; a positive one replaces the layout params and also becomes
     * the static default for later instances.
     */
    public void setMenuContainerHeight(int height) {
        if (height > 0) {
            sDefaultKeyboardHeight = height;
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mContainerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The container holds one panel at a time, so the other is hidden first.
     */
    public void showExtraMenu() {
        hideContainerInner();
        mExtraMenuRecycler.setVisibility(VISIBLE);
    }

    public void showEmoji() {
        hideContainerInner();
        mEmojiLayout.setVisibility(VISIBLE);
    }

    public void hideContainerInner() {
        mEmojiLayout.setVisibility(GONE);
        mExtraMenuRecycler.setVisibility(GONE);
    }

    /**
     * Hides the keyboard before showing the container so both do not take the space below the row.
     */
    public void showMenuContainer() {
        KeyBoardHelper.hideKeyBoard(mContext, mContainerLayout);
        mContainerLayout.setVisibility(View.VISIBLE);
    }

    public void hideMenuContainer() {
        mContainerLayout.setVisibility(GONE);
        KeyBoardHelper.hideKeyBoard(mContext, mContainerLayout);
    }

    /**
     * The view does not read or clear any text; the listener fetches it from the field that
     * matches the mode.
     */
    public void clickSend() {
        if (isShowOccupy) {
            if (mOnChatInputViewOperateListener != null) {
                mOnChatInputViewOperateListener.onSendOccupy();
            }
        } else {
            if (mOnChatInputViewOperateListener != null) {
                mOnChatInputViewOperateListener.onSend();
            }
        }
    }

    public void clickMire() {
        if (mOnChatInputViewOperateListener != null) {
            mOnChatInputViewOperateListener.onClickMire();
        }
    }

    /**
     * Toggles between the text field and the record label; the activated state of the voice icon
     * records which is shown.
     */
    public void clickVoice() {
        if (mVoiceImage.isActivated()) {
            mInputEdit.setVisibility(View.VISIBLE);
            mInputVoiceView.setVisibility(View.GONE);
            mVoiceImage.setActivated(false);

        } else {
            mInputEdit.setVisibility(View.GONE);
            mInputVoiceView.setVisibility(View.VISIBLE);
            mVoiceImage.setActivated(true);
            hideMenuContainer();
        }
        if (mOnChatInputViewOperateListener != null) {
            // Passes true when the text field is now shown and false when the record label is.
            mOnChatInputViewOperateListener.onClickVoice(!mVoiceImage.isActivated());
        }
    }

    /**
     * 切换到文本输入或者公屏输入
     *
     * @param showOccupy
     */
    public void showOccupy(boolean showOccupy) {
        // The mode is stored before the row is rebuilt, so later emoji and send handling follow
        // it.
        isShowOccupy = showOccupy;
        // Hides every widget in the input row; exactly one of the two methods below then shows its
        // own set.
        hideInputLayout();
        if (isShowOccupy) {
            showOccupyInput();
        } else {
            showTextInput();
        }
    }

    public void showTextInput() {
        mVoiceImage.setVisibility(View.VISIBLE);
        mVoiceImage.setActivated(false);
        mInputEdit.setVisibility(View.VISIBLE);
    }

    public void showOccupyInput() {
        mCancelOccupyImage.setVisibility(View.VISIBLE);
        mOccupyLayout.setVisibility(View.VISIBLE);
    }

    public void hideInputLayout() {
        mVoiceImage.setVisibility(GONE);
        mCancelOccupyImage.setVisibility(GONE);
        mMireImage.setVisibility(GONE);
        mInputEdit.setVisibility(GONE);
        mInputVoiceView.setVisibility(GONE);
        mOccupyLayout.setVisibility(GONE);
    }

    /**
     * Polls the recorder while it records and sends a volume level to mVolumeHandler.
     */
    public class ObtainDecibelThread extends Thread {

        /**
         * volatile so the UI thread's write in exit is seen by this thread.
         */
        volatile boolean isRunning = true;

        public void exit() {
            isRunning = false;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // The sleep also sets the polling rate: at most one volume message every 300
                    // ms.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Leaves the loop once the recorder is released or exit was called during the
                // sleep.
                if (mMediaRecorder == null || !isRunning) {
                    break;
                }
                try {
                    // getMaxAmplitude gives the peak since the previous call; zero sends no
                    // message.
                    int ratio = mMediaRecorder.getMaxAmplitude();
                    if (ratio != 0) {
                        // This is 10·log10 of the amplitude: 500 gives about 27 (level 0), 5000
                        // about 37 (level 1), 20000 about 43 (level 2), so the limits are
                        // amplitudes 1000 and 10000.
                        double db = 10 * Math.log(ratio) / Math.log(10);
                        if (db < 30) {
                            mVolumeHandler.sendEmptyMessage(0);
                        } else if (db < 40) {
                            mVolumeHandler.sendEmptyMessage(1);
                        } else {
                            mVolumeHandler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Each Timer starts its own background thread; clearing the flag lets startRecord reuse this
     * one until the next cancel.
     */
    public Timer createRemainTimer() {
        mRemainTimer = new Timer();
        isTimerCanceled = false;
        return mRemainTimer;
    }

    /**
     * mRemainTimer stays null until the first recording; once made, this cancels it and marks it
     * for recreation.
     */
    public void cancelRemainTimer() {
        if (mRemainTimer != null) {
            mRemainTimer.cancel();
            mRemainTimer.purge();
            isTimerCanceled = true;
            // Resets the countdown so the next recording starts from the full 90 seconds.
            mRemainTime = DEFAULT_MAX_RECORD_TIME;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the pre-draw listener added by checkKeyboardStatus.
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    /**
     * Tracks one field: only the normal field can raise the @ prompt and input status, while both
     * update the send button.
     */
    public class MyTextWatcher implements TextWatcher {

        EditText mEditText;

        public MyTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mEditText == mInputEdit) {
                // count == 1 means one character was just added; the check is on the last
                // character of the whole text, not the one at start. Example: "hi@" triggers the
                // prompt, while an @ typed into the middle of "hi there" does not.
                if (count == 1) {
                    char inputStr = charSequence.charAt(charSequence.length() - 1);
                    if (inputStr == "@".charAt(0) && mOnChatInputViewOperateListener != null) {
                        mOnChatInputViewOperateListener.onAtGroupMembers();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = mEditText.getText().toString();
            // The send button is enabled from this field's content alone.
            if (TextUtils.isEmpty(content)) {
                mSendView.setEnabled(false);
            } else {
                mSendView.setEnabled(true);
            }
            // Only the normal text field reports typing status to the listener.
            if (mEditText == mInputEdit) {
                if (mOnChatInputViewOperateListener != null) {
                    if (TextUtils.isEmpty(content)) {
                        mOnChatInputViewOperateListener.onInputStatus(false);
                    } else {
                        mOnChatInputViewOperateListener.onInputStatus(true);
                    }
                }
            }
        }
    }

    public class InputFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    /**
     * Forwards volume level 0, 1 or 2 from ObtainDecibelThread, carried in Message.what, to the
     * listener on the UI thread.
     */
    public class ShowVolumeHandler extends Handler {

        WeakReference<ChatInputView2> mReference;

        public ShowVolumeHandler(ChatInputView2 chatInputView) {
            mReference = new WeakReference<ChatInputView2>(chatInputView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatInputView2 chatInputView = mReference.get();
            if (chatInputView != null) {
                int volume = msg.what;
                if (mOnChatInputViewOperateListener != null) {
                    mOnChatInputViewOperateListener.onVolumeChange(volume);

                }
            }
        }
    }

    /**
     * Receives the seconds left from startRecord's timer, carried in Message.what.
     */
    public class RemainTimeHandler extends Handler {

        WeakReference<ChatInputView2> mReference;
        public RemainTimeHandler(ChatInputView2 chatInputView){
            mReference = new WeakReference<ChatInputView2>(chatInputView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatInputView2 chatInputView = mReference.get();
            if(chatInputView != null){
                int remainTime = msg.what;
                if(mOnChatInputViewOperateListener != null){
                    // At zero the recording is finished and sent before the listener hears of the
                    // final 0.
                    if(remainTime <= 0){
                        finishRecordByRemainTimeIs0();
                    }
                    // The second argument is always 10.
                    mOnChatInputViewOperateListener.onRemainTime(remainTime, 10);
                }
            }

        }
    }

    /**
     * Runs START_RECORD on the UI thread once the touch event that posted it is finished.
     */
    public class MyHandler extends Handler {
        WeakReference<ChatInputView2> weakReference;

        public MyHandler(ChatInputView2 mView) {
            weakReference = new WeakReference<>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatInputView2 chatInputView = weakReference.get();
            if (chatInputView != null) {
                switch (msg.what) {
                    case START_RECORD:
                        // Skips starting if the finger was lifted before this message was handled.
                        if (isPressRecord) {
                            chatInputView.startRecord();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
