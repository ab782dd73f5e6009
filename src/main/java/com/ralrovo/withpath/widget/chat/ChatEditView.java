/*
 * Builds a chat input bar from include_chat_input with a text field, a hold-to-record voice strip,
 * a public-screen (occupy) field, and a container below them that shows either an emoji panel or a
 * grid of extra menu items. User actions are passed on to the OnChatEditViewOperateListener that
 * the host sets. A global-layout listener measures the soft keyboard height on every layout pass,
 * and that measurement decides whether the container is hidden or a pending request to open it is
 * carried out. On ACTION_DOWN, voice recording schedules a Timer task 500 ms ahead, which posts
 * START_RECORD to MyHandler; startRecord then runs MediaRecorder into an .m4a file while
 * ObtainDecibelThread polls the amplitude and ShowVolumeHandler reports volume levels. On
 * ACTION_UP, the press either ends as too short, is cancelled after a long upward swipe, or is
 * finished and measured.
 */
package com.ralrovo.withpath.widget.chat;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ChatMenuMoreAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.extra.UserMenu;
import com.ralrovo.withpath.helper.ChatInputEmojiHelper;
import com.ralrovo.withpath.helper.OnChatEditViewOperateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天输入界面
 */
public class ChatEditView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Tag value that setLeftMenu puts on mVoiceImage; clickVoice checks for it and calls
     * onClickMire instead of switching between text and voice input.
     */
    public final static String TAG_MIRE = "TAG_MIRE";


    /**
     * 相关接口
     */
    OnChatEditViewOperateListener mOnChatEditViewOperateListener;


    /**
     * 功能按钮
     */
    ImageView mVoiceImage, mPhotoImage, mShakeImage, mFaceImage, mMoreImage, mOccupyImage;


    /**
     * 输入框及发送按钮
     */
    EmoticonsEditText mInputEdit, mOccupyEdit;
    TextView mSendView;

    /**
     * 录音相关
     */
    public static final int START_RECORD = 229;//开始录音
    /**
     * True from ACTION_DOWN to ACTION_UP on the voice strip. MyHandler starts recording only if
     * this is still true when the delayed START_RECORD message arrives.
     */
    boolean isPressRecord = false;
    /**
     * Set by cancelTimer and cleared by createTimer, so touchInputVoice knows it must build a new
     * Timer before scheduling.
     */
    boolean isTimerCanceled = false;
    long mStartRecordTime;
    /**
     * Time of the ACTION_DOWN press; ACTION_UP compares it against 500 ms to reject taps that are
     * too short.
     */
    long mPressRecordTime;
    /**
     * Length of the finished recording in whole seconds, read from MediaPlayer and never below 1.
     */
    int mRecordDuration;
    /**
     * Starting output file; startRecord replaces it with a fresh path whenever a listener is set.
     */
    File mRecordFile = new File(FileHelper.getBaseRecordPath() + FileHelper.getWorldOnlyFileName(".m4a"));
    Timer mTimer;
    /**
     * Upward finger travel, in touch Y units, beyond which releasing cancels the recording instead
     * of sending it.
     */
    float DEFAULT_MAX_DISTANCE = 400;
    float mDownY;//按下初始位置
    float mMoveDistance;//上划距离
    MediaRecorder mMediaRecorder;
    /**
     * Both handlers use the Looper of the thread that constructs the view, so the messages they
     * post from the Timer and decibel threads are handled on that thread.
     */
    MyHandler mHandler = new MyHandler(this);
    ShowVolumeHandler mVolumeHandler = new ShowVolumeHandler(this);

    TextView mInputVoiceView;
    /**
     * Current amplitude-polling thread; it is null when no recording is running.
     */
    ObtainDecibelThread mDecibelThread;


    /**
     * 公屏功能
     */
    boolean hasShowOccupy = false;
    /**
     * Row of function buttons that hideAllBottomMenu hides.
     */
    LinearLayout mBottomMenuLayout;
    RelativeLayout mOccupyLayout;
    /**
     * Grid of extra menu items shown inside mContainerLayout; it alternates with mEmojiLayout.
     */
    RecyclerView mExtraMenuRecycler;
    ProgressBar mBigStarBar, mLittleStarBar;
    ChatMenuMoreAdapter mMenuMoreAdapter;


    /**
     * 表情
     */
    RelativeLayout mEmojiLayout;
    ChatInputEmojiHelper mEmojiHelper;


    /**
     * 容器
     */
    FrameLayout mContainerLayout;
    /**
     * Static, so it is shared by every instance; setMenuContainerHeight overwrites it with any
     * positive height passed in.
     */
    public static int sContainerHeight = MeasureHelper.dip2px(266);



    /**
     * Keyboard height measured on each layout pass. isKeyboardVisible treats any value above 300
     * as an open keyboard.
     */
    int mKeyboardHeight = 0;//键盘高度

    /**
     * Set by clickMore or clickFace while the keyboard is up; the layout listener opens the
     * container once for it and then clears it.
     */
    private boolean mPendingShowMenu;//键盘收起后显示扩展菜单


    Context mContext;
    String TAG = "ChatEditView";


    public ChatEditView(Context context) {
        super(context);
        init(context);
    }

    public ChatEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this method; it inflates the layout into this view and wires the
     * listeners, watchers, panels and keyboard-height tracking.
     */
    public void init(Context context) {
        mContext = context;
        inflate(context, R.layout.include_chat_input, this);
        mVoiceImage = (ImageView) findViewById(R.id.voice);
        mPhotoImage = (ImageView) findViewById(R.id.photo);
        mShakeImage = (ImageView) findViewById(R.id.shake);
        mFaceImage = (ImageView) findViewById(R.id.face);
        mMoreImage = (ImageView) findViewById(R.id.more);
        mInputEdit = (EmoticonsEditText) findViewById(R.id.input);
        mSendView = (TextView) findViewById(R.id.send);
        mContainerLayout = (FrameLayout) findViewById(R.id.container);
        // Applies the stored container height first and starts with the container hidden;
        // setMenuContainerLayout may later replace this height with the cached keyboard height.
        setMenuContainerHeight(sContainerHeight);
        mContainerLayout.setVisibility(GONE);

        mVoiceImage.setOnClickListener(this);
        mVoiceImage.setActivated(false);
        mPhotoImage.setOnClickListener(this);
        mShakeImage.setOnClickListener(this);
        mFaceImage.setOnClickListener(this);
        mInputEdit.setOnTouchListener(this);
        mSendView.setOnClickListener(this);
        mMoreImage.setOnClickListener(this);

        mOccupyImage = (ImageView) findViewById(R.id.cancelOccupy);
        mOccupyImage.setOnClickListener(this);
        mOccupyLayout = (RelativeLayout) findViewById(R.id.occupyLayout);
        mOccupyEdit = (EmoticonsEditText) findViewById(R.id.occupyInput);
        // One watcher class serves both fields; it tells them apart by the EditText it was given
        // and enables mSendView from whichever field is filled.
        mOccupyEdit.addTextChangedListener(new MyTextWatcher(mOccupyEdit));

        mBigStarBar = (ProgressBar) findViewById(R.id.bigStar);
        mLittleStarBar = (ProgressBar) findViewById(R.id.littleStar);

        mBottomMenuLayout = (LinearLayout) findViewById(R.id.bottomMenuLayout);


        mInputEdit.addTextChangedListener(new MyTextWatcher(mInputEdit));


        mInputVoiceView = (TextView) findViewById(R.id.inputVoice);
        // Hint text whose second half is coloured through TextHelper before being set as a span.
        Spanned spanned = TextHelper.getNeedSpanned("按住录音/"
                + TextHelper.getNeedColorString("#d19c51", "松手发送"));
        mInputVoiceView.setText(spanned);
        // Touches on the voice strip go to onTouch, which hands the whole gesture to
        // touchInputVoice.
        mInputVoiceView.setOnTouchListener(this);

        //更多扩展菜单
        mExtraMenuRecycler = (RecyclerView) findViewById(R.id.chat_input_extra_menu);
        // Four columns, so menu items wrap into rows of four.
        mExtraMenuRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mMenuMoreAdapter = new ChatMenuMoreAdapter(mContext);
        mExtraMenuRecycler.setAdapter(mMenuMoreAdapter);
        // Items are told apart by their drawable resource id. The store item only shows a toast;
        // the others call the listener when it is set, and the chat item also passes the current
        // hasShowOccupy.
        mMenuMoreAdapter.setOnClickChatMoreMenuListener(new ChatMenuMoreAdapter.OnClickChatMoreMenuListener() {
            @Override
            public void onClickChatMoreMenu(int resId) {
                if (resId == R.drawable.chat_btn_location) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickLocation();
                    }
                } else if (resId == R.drawable.chat_btn_remind) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickRock();
                    }
                } else if (resId == R.drawable.chat_btn_game) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickGame();
                    }
                } else if (resId == R.drawable.chat_btn_store) {
                    ToastHelper.showToast("功能未开放，敬请期待~");
                } else if (resId == R.drawable.chat_btn_group) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickGroup();
                    }
                } else if (resId == R.drawable.chat_btn_chat) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickOccupyScreen(hasShowOccupy);
                    }
                } else if (resId == R.drawable.chat_btn_jutebag) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickMire();
                    }
                } else if (resId == R.drawable.chat_btn_gift) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickGift();
                    }
                }
            }
        });

        //表情
        mEmojiLayout = (RelativeLayout) findViewById(R.id.include_chat_input_emoji);
        mEmojiLayout.setVisibility(GONE);
        mEmojiHelper = new ChatInputEmojiHelper(mEmojiLayout, mContext);
        mEmojiHelper.setEmoticonListener(new ChatInputEmojiHelper.OnClickEmoticonListener() {
            @Override
            public void onClickEmoticon(EmoticonEntity emoticonEntity, boolean isDel, int spanType) {
                // spanType 0 edits text directly in the active field, and spanType 1 is passed to
                // the listener as a voice face.
                if (spanType == 0) {
                    if (isDel) {
                        // Delete acts on the public-screen field when it is visible, otherwise on
                        // mInputEdit.
                        if (mOccupyLayout.getVisibility() == VISIBLE) {
                            SimpleCommonUtils.delClick(mOccupyEdit);
                        } else {
                            SimpleCommonUtils.delClick(mInputEdit);
                        }
                    } else {
                        // Inserts the emoticon content at the cursor (selection start) of the
                        // occupy field if it is visible, otherwise of mInputEdit if that is
                        // visible; when neither is visible nothing is inserted.
                        if (mOccupyLayout.getVisibility() == VISIBLE) {
                            int index = mOccupyEdit.getSelectionStart();
                            Editable editable = mOccupyEdit.getText();
                            editable.insert(index, emoticonEntity.getContent());
                        } else if (mInputEdit.getVisibility() == VISIBLE) {
                            int index = mInputEdit.getSelectionStart();
                            Editable editable = mInputEdit.getText();
                            editable.insert(index, emoticonEntity.getContent());
                        }

                    }
                } else if (spanType == 1) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onClickVoiceFace(emoticonEntity);
                    }
                }

            }
        });



        // The back-key callback is registered with an empty body.
        mInputEdit.setOnBackKeyClickListener(new EmoticonsEditText.OnBackKeyClickListener() {
            @Override
            public void onBackKeyClick() {
            }
        });

        // 键盘弹出/收回
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root height minus the bottom of the visible frame, minus
                // getDaoHangHeight. For example, with a root of 1920, a frame bottom of 1100 and a
                // getDaoHangHeight of 0, the result is 820, so the keyboard counts as visible;
                // with a frame bottom of 1920 it is 0.
                Rect statusBarInsets = new Rect();
                getWindowVisibleDisplayFrame(statusBarInsets);
                int screenHeight = getRootView().getHeight();
                mKeyboardHeight = screenHeight - statusBarInsets.bottom;
                mKeyboardHeight = mKeyboardHeight - AppConfigHelper.getDaoHangHeight(mContext);

                // A keyboard measured open while the container shows hides the container;
                // otherwise a pending request opens the container once and the flag is reset.
                if (isKeyboardVisible() && mContainerLayout.getVisibility() == VISIBLE) {
                    hideContainer();
                } else if (mPendingShowMenu) {
                    showMenuContainer();
                    mPendingShowMenu = false;
                }

                // The global cache is rewritten on each pass only while it is below 300, so the
                // first measurement of 300 or more sticks. A pass with the keyboard closed can
                // store 0 and leave the cache open to later updates.
                if (AppConfig.sSoftKeyboardHeight < 300) {
                    AppConfig.sSoftKeyboardHeight = screenHeight - statusBarInsets.bottom;
                    AppConfig.sSoftKeyboardHeight = AppConfig.sSoftKeyboardHeight - AppConfigHelper.getDaoHangHeight(mContext);
                }


            }
        });

        //设置正确的键盘高度
        if (AppConfig.sSoftKeyboardHeight > 300) {
            //从缓存获取键盘高度
            setMenuContainerLayout();
        } else {
            //重新获取键盘高度，并设置
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // Remains registered and runs before every draw; once the cached keyboard height
                // exceeds 300 it reapplies that height to the container. Returning true lets the
                // draw go ahead.
                @Override
                public boolean onPreDraw() {
                    if (AppConfig.sSoftKeyboardHeight > 300) {
                        setMenuContainerLayout();
                    }
                    return true;
                }
            });
        }


        SimpleCommonUtils.initEmoticonsEditText(mInputEdit);

    }


    /**
     * Appends the public-screen item, which the menu click handler sends to onClickOccupyScreen;
     * each call adds another item and refreshes the whole grid.
     */
    public void addOccupyScreenMenu() {
        mMenuMoreAdapter.getMenuArrayList().add(new UserMenu(R.drawable.chat_btn_chat, "公屏"));
        mMenuMoreAdapter.notifyDataSetChanged();
    }



    /**
     * Hides only the button row; the input fields and container are left as they are.
     */
    public void hideAllBottomMenu() {
        mBottomMenuLayout.setVisibility(GONE);
    }

    //设置左边按钮状态，TAG_MIRE 时显示聚麦包图片
    public void setLeftMenu(String status) {

        //如果是聚麦包的话
        if (status.equals(TAG_MIRE)) {
            //显示mire
            mVoiceImage.setImageResource(R.drawable.chat_btn_mire_n);
            // From now on clickVoice treats this button as the mire button.
            mVoiceImage.setTag(TAG_MIRE);
        }
    }

    /**
     * Swaps between the occupy field and the normal text field; hasShowOccupy records the mode so
     * later menu clicks can report it.
     */
    public void showOccupy(boolean show) {
        hasShowOccupy = show;


        // In occupy mode the voice button, the text field and the voice strip are all hidden.
        // Leaving occupy mode always returns to text input with the voice button deactivated.
        if (show) {
            mOccupyImage.setVisibility(VISIBLE);
            mOccupyLayout.setVisibility(VISIBLE);

            mVoiceImage.setVisibility(GONE);
            mInputEdit.setVisibility(GONE);
            mInputVoiceView.setVisibility(GONE);
        } else {
            mOccupyImage.setVisibility(GONE);
            mOccupyLayout.setVisibility(GONE);

            mVoiceImage.setVisibility(VISIBLE);
            mVoiceImage.setActivated(false);

            mInputEdit.setVisibility(VISIBLE);
            mInputVoiceView.setVisibility(GONE);
        }

    }


    //设置正确的键盘高度
    public void setMenuContainerLayout() {
        // Sizes the container to the screen width and the cached keyboard height, so the panel
        // takes the keyboard's place. This replaces the params set by setMenuContainerHeight.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(MeasureHelper.getScreenWidth(), AppConfig.sSoftKeyboardHeight);
        mContainerLayout.setLayoutParams(containerParams);
    }

    //设置容器高度
    public void setMenuContainerHeight(int containerHeight) {
        // Heights of zero or less are ignored; a positive height also updates the static value
        // used by views created later.
        if (containerHeight > 0) {
            sContainerHeight = containerHeight;
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, containerHeight);
            mContainerLayout.setLayoutParams(containerParams);
        }

    }






    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns every
     * callback off.
     */
    public void setOnChatEditViewOperateListener(OnChatEditViewOperateListener listener) {
        this.mOnChatEditViewOperateListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Face and more first change the local panels and then tell the
        // listener.
        switch (v.getId()) {
            case R.id.voice:
                clickVoice();
                break;

            case R.id.photo:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onClickPhoto();
                }
                break;
            case R.id.shake:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onClickRock();
                }
                break;
            case R.id.face:
                clickFace();
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onClickFace();
                }
                break;
            case R.id.more:
                clickMore();
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onClickMore();
                }
                break;
            case R.id.gift:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onClickGift();
                }
                break;
            // Closing the occupy field brings back the normal text input.
            case R.id.cancelOccupy:

                showOccupy(false);

                break;
            case R.id.send:
                // Sends from whichever field is visible, using onSendOccupy for the occupy field
                // and onSend otherwise.
                if (mOccupyLayout.getVisibility() == VISIBLE) {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onSendOccupy();
                    }
                } else {
                    if (mOnChatEditViewOperateListener != null) {
                        mOnChatEditViewOperateListener.onSend();
                    }
                }

                break;
        }
    }

    //点击更多
    public void clickMore() {
        mInputEdit.clearFocus();
        if (mExtraMenuRecycler.getVisibility() == VISIBLE && mContainerLayout.getVisibility() == VISIBLE) {

        } else {
            // With the keyboard open, the method closes the keyboard, marks the container as
            // pending for the layout listener and switches the container's content to the menu.
            // Otherwise it opens the container at once.
            if (isKeyboardVisible()) {//若键盘弹出，则先收键盘，再弹扩展菜单
                mPendingShowMenu = true;
                closeSoftKeyboard(mInputEdit);
                showExtraMenu();
            } else {
                showMenuContainer();
                showExtraMenu();
            }
        }
    }

    //点击表情
    public void clickFace() {
        // The keyboard is closed here before the check, so a visible emoji panel cannot stay open
        // behind the keyboard.
        mInputEdit.clearFocus();
        closeSoftKeyboard(mInputEdit);

        if (mEmojiLayout.getVisibility() == VISIBLE && mContainerLayout.getVisibility() == VISIBLE) {

        } else {
            if (isKeyboardVisible()) {//若键盘弹出，则先收键盘，再弹表情
                mPendingShowMenu = true;
                closeSoftKeyboard(mInputEdit);
                showEmoji();
            } else {
                showMenuContainer();
                showEmoji();
            }
        }
    }



    // 键盘是否弹出
    public boolean isKeyboardVisible() {
        // Uses the height from the last layout pass, so it can be one pass out of date right after
        // the keyboard opens or closes.
        return mKeyboardHeight > 300;
    }

    //显示菜单容器
    public void showMenuContainer() {
        // Opening the container always closes the keyboard first so the two do not stack.
        closeSoftKeyboard(mInputEdit);
        mContainerLayout.setVisibility(VISIBLE);
    }

    //显示扩展菜单
    public void showExtraMenu() {
        // Hides both panels and then shows one, so the emoji panel and the menu never show
        // together.
        hideContainerInner();
        mExtraMenuRecycler.setVisibility(VISIBLE);
    }

    //显示扩展表情
    public void showEmoji() {
        hideContainerInner();
        mEmojiLayout.setVisibility(VISIBLE);
    }


    /**
     * Hides the container together with both of its panels, so reopening it shows nothing until
     * showEmoji or showExtraMenu is called.
     */
    public void hideContainer() {
        mContainerLayout.setVisibility(GONE);
        mEmojiLayout.setVisibility(GONE);
        mExtraMenuRecycler.setVisibility(GONE);
    }

    public void hideContainerInner() {
        mEmojiLayout.setVisibility(GONE);
        mExtraMenuRecycler.setVisibility(GONE);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for the text field lets it still handle focus and the cursor. Returning
        // true consumes the voice strip's ACTION_DOWN, so its MOVE and UP events keep coming here.
        switch (v.getId()) {
            case R.id.input:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onTouchEdit();
                }
                return false;
            case R.id.inputVoice:
                touchInputVoice(event);
                break;
        }

        return true;
    }


    /**
     * 输入框按住录音
     */
    public void touchInputVoice(MotionEvent event) {
        // Handles the whole hold-to-record gesture; recording itself starts only through the
        // delayed timer task.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onPressVoiceView(true);
                }
                mPressRecordTime = System.currentTimeMillis();
                isPressRecord = true;
                // A cancelled java.util.Timer cannot schedule again, so a new one is needed after
                // any cancelTimer or before the first press; scheduling on the old one would throw
                // IllegalStateException.
                if (isTimerCanceled || mTimer == null) {
                    mTimer = createTimer();
                }

                // The task runs on the Timer's own thread, so it only posts START_RECORD to
                // mHandler, which starts recording on the handler's thread after 500 ms.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = mHandler.obtainMessage();
                        msg.what = START_RECORD;
                        msg.sendToTarget();
                    }
                }, 500);
                // Resets the swipe so that a gesture with no MOVE counts as no swipe.
                mDownY = event.getY();
                mMoveDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:

                mMoveDistance = moveTouch(event.getY());
                break;

            case MotionEvent.ACTION_UP:
                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onPressVoiceView(false);
                }
                isPressRecord = false;

                // For example, a press at 0 ms released at 300 ms shows a toast and cancels the
                // timer, so START_RECORD is never posted. A release at 800 ms after a 450-unit
                // upward swipe cancels the recording; a shorter swipe finishes it.
                if (System.currentTimeMillis() - mPressRecordTime < 500) {
                    ToastHelper.showToast("时间太短了~");
                    cancelTimer();
                } else if (mMoveDistance > DEFAULT_MAX_DISTANCE) {//撤销
                    cancelRecord();
                } else {//发送
                    finishRecord();
                }
                break;
        }


    }



    /**
     * 创建录音定时器
     */
    public Timer createTimer() {
        // Stores the new Timer in mTimer and clears the cancelled flag.
        mTimer = new Timer();
        isTimerCanceled = false;
        return mTimer;
    }


    /**
     * cancel drops every scheduled task and stops the timer thread; purge removes the cancelled
     * tasks, and the flag makes the next press build a new Timer.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            isTimerCanceled = true;

        }
    }


    public float moveTouch(float curY) {

        // Positive when the finger has moved up. For example, a press at Y 900 now at Y 400 gives
        // 500, which is over 400, so onMoveOverMax(true) is reported on each MOVE.
        float dis = mDownY - curY;

        if (dis > DEFAULT_MAX_DISTANCE) {
            if (mOnChatEditViewOperateListener != null) {
                mOnChatEditViewOperateListener.onMoveOverMax(true);
            }
        } else {
            if (mOnChatEditViewOperateListener != null) {
                mOnChatEditViewOperateListener.onMoveOverMax(false);
            }
        }

        return dis;
    }

    /**
     * 点击语音
     */
    public void clickVoice() {

        //若当前菜单为聚麦包状态
        if (TAG_MIRE.equals(mVoiceImage.getTag())) {

            // In mire state only the listener is told; the input mode stays unchanged.
            if (mOnChatEditViewOperateListener != null) {
                mOnChatEditViewOperateListener.onClickMire();
            }

        } else {
            // Activated means the voice strip is showing; each click swaps the strip and the text
            // field and flips the flag.
            if (mVoiceImage.isActivated()) {//当前为按住录音,点击切换为输入文字
                mInputEdit.setVisibility(VISIBLE);
                mInputVoiceView.setVisibility(GONE);
                mVoiceImage.setActivated(false);

            } else {
                mInputEdit.setVisibility(GONE);
                mInputVoiceView.setVisibility(VISIBLE);
                mVoiceImage.setActivated(true);


            }


            // Passes true when the view has just switched back to text input.
            if (mOnChatEditViewOperateListener != null) {
                mOnChatEditViewOperateListener.onClickVoice(!mVoiceImage.isActivated());
            }
        }

    }




    /**
     * 按住0.5秒后开始录音
     */
    public void startRecord() {

        // The listener is given the path of a fresh file before recording starts. Without a
        // listener, the previous mRecordFile is written again; setReadable(true, false) makes it
        // readable by everyone.
        if (mOnChatEditViewOperateListener != null) {
            String filePath = FileHelper.getBaseRecordPath() + FileHelper.getWorldOnlyFileName(".m4a");
            mOnChatEditViewOperateListener.onStartRecord(filePath);
            mRecordFile = new File(filePath);
            mRecordFile.setReadable(true, false);
        }



        // MediaRecorder needs the source, then the format, then the encoder and output file, all
        // before prepare and start.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());

        try {
            mRecordFile.createNewFile();
            mMediaRecorder.prepare();

            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i(TAG, "mMediaRecorder error : recorder prepare failed!" + what + " -- " + extra);
                }
            });

            mMediaRecorder.start();

            mStartRecordTime = System.currentTimeMillis();

        } catch (IOException e) {
            e.printStackTrace();

            // On an I/O failure the timer is cancelled, the file is deleted, and the recorder is
            // released and set to null, so getMaxAmplitude in the polling thread will stop at its
            // null check.
            ToastHelper.showToast("录音状态异常，请稍后再试~");
            cancelTimer();
            if (mRecordFile != null) {
                mRecordFile.delete();
            }

            mMediaRecorder.release();
            mMediaRecorder = null;

            releaseDecibel();
        } catch (IllegalStateException e) {
            // A state failure cancels only the timer and leaves the recorder as it is.
            cancelTimer();
        }

        // Amplitude polling starts after both the success path and the failure paths.
        mDecibelThread = new ObtainDecibelThread();
        mDecibelThread.start();
    }

    /**
     * 结束录音
     */
    public void finishRecord() {
        // The recorder is stopped and released before the file is opened, so MediaPlayer reads a
        // finished file.
        cancelTimer();
        stopRecording();

        if (mRecordFile != null && mRecordFile.exists()) {

            //获取音频秒数
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Stays false unless prepare succeeds; it decides between reporting the recording and
            // showing the permission toast.
            boolean isPrepared = false;
            FileInputStream fi = null;
            try {
                // The file is given to MediaPlayer by file descriptor, and the stream is closed in
                // finally whether or not prepare succeeds.
                fi = new FileInputStream(mRecordFile);

                mediaPlayer.setDataSource(fi.getFD());
                mediaPlayer.prepare();
                isPrepared = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This branch is taken only when prepare succeeded above.
            if (isPrepared) {
                // Integer division turns milliseconds into whole seconds, e.g. 2700 becomes 2. A
                // 400 ms clip gives 0 and is raised to 1.
                mRecordDuration = mediaPlayer.getDuration() / 1000;
                mediaPlayer.release();
                if (mRecordDuration < 1) {
                    mRecordDuration = 1;
                }

                if (mOnChatEditViewOperateListener != null) {
                    mOnChatEditViewOperateListener.onFinishRecord(mRecordFile, mRecordDuration);
                }
            } else {
                // The player is released on both paths; when prepare fails no duration or callback
                // is reported.
                mediaPlayer.release();
                ToastHelper.showToast("若要使用语音功能，请选择允许录音~");
            }
        }
    }


    /**
     * Only signals the thread to stop; it may still finish one sleep before leaving its loop.
     */
    public void releaseDecibel() {
        if (mDecibelThread != null) {
            mDecibelThread.exit();
            mDecibelThread = null;
        }
    }

    /**
     * stop can throw, for instance when nothing was recorded, so release runs in finally and the
     * field is always set to null.
     */
    public void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                Log.i(TAG, "Catch exception: stop recorder failed!");
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * Signals the polling thread first and then releases the recorder.
     */
    public void stopRecording() {
        releaseDecibel();
        releaseRecorder();
    }


    //撤销录音
    public void cancelRecord() {
        // Stops everything and deletes the recording, then tells the listener; no duration is
        // measured.
        cancelTimer();
        releaseDecibel();
        stopRecording();

        if (mRecordFile != null) {
            mRecordFile.delete();
        }

        if (mOnChatEditViewOperateListener != null) {
            mOnChatEditViewOperateListener.onCancelRecord();
        }
    }


    /**
     * 关闭输入框软键盘
     */
    public static void closeSoftKeyboard(View v) {
        // A view with no window token is not attached, so there is no keyboard to hide.
        if (v == null || v.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns only the normal field's text; the occupy field's text comes from getOccupyEdit.
     */
    public String getInputStr() {
        return mInputEdit.getText().toString();
    }


    /**
     * 获取录音分贝线程
     */
    public class ObtainDecibelThread extends Thread {

        /**
         * Volatile so that an exit call from the UI thread is seen by the polling loop.
         */
        private volatile boolean isRunning = true;

        public void exit() {
            isRunning = false;
        }


        @Override
        public void run() {
            // Polls every 400 ms and checks both the flag and the recorder after each sleep before
            // reading the amplitude.
            while (isRunning) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mMediaRecorder == null || !isRunning) {
                    break;
                }
                try {
                    // getMaxAmplitude gives the peak since the last call; zero is skipped because
                    // its log would be negative infinity.
                    int volume = mMediaRecorder.getMaxAmplitude();
                    if (volume != 0) {

                        // Computes 10·log10(volume), so 100 gives 20 (level 0), 1000 gives 30
                        // (level 1) and 10000 gives 40 (level 2). Any exception is swallowed and
                        // polling carries on.
                        int curMax = (int) (Math.log(volume) * 10.0 / Math.log(10.0));
                        if (curMax < 22) {
                            mVolumeHandler.sendEmptyMessage(0);
                        } else if (curMax < 36) {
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



    public class ShowVolumeHandler extends Handler {

        /**
         * Weak reference, so a pending message does not keep a detached view alive; handleMessage
         * returns early once it is cleared.
         */
        private final WeakReference<ChatEditView> mReference;

        public ShowVolumeHandler(ChatEditView rcView) {
            mReference = new WeakReference<ChatEditView>(rcView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatEditView chatView = mReference.get();
            if (chatView == null) {
                return;
            }

            // Level 0, 1 or 2 as sent by ObtainDecibelThread.
            int volumeKey = msg.what;

            if (mOnChatEditViewOperateListener != null) {
                mOnChatEditViewOperateListener.onVolumeChange(volumeKey);
            }
        }
    }


    /**
     * Runs the delayed start of recording on the thread that created the handler.
     */
    public class MyHandler extends Handler {

        WeakReference<ChatEditView> mReference;

        public MyHandler(ChatEditView rcView) {
            mReference = new WeakReference<ChatEditView>(rcView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatEditView rcView = mReference.get();
            if (rcView == null) {
                return;
            }

            switch (msg.what) {
                case START_RECORD:
                    // Skips recording if the finger was lifted before the message arrived.
                    if (isPressRecord) {
                        rcView.startRecord();
                    }

                    break;
                default:

                    break;
            }
        }
    }




    /**
     * Enables mSendView from whether the watched field is empty.
     */
    public class MyTextWatcher implements TextWatcher {

        EditText mEditText;

        public MyTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For the normal field, the send button and onInputStatus are updated only when a
            // listener is set; the occupy field updates the send button only.
            if (mEditText == mInputEdit) {
                String content = mInputEdit.getText().toString();

                if (mOnChatEditViewOperateListener != null) {
                    if (TextUtils.isEmpty(content)) {
                        mOnChatEditViewOperateListener.onInputStatus(false);
                        mSendView.setEnabled(false);
                    } else {
                        mOnChatEditViewOperateListener.onInputStatus(true);
                        mSendView.setEnabled(true);
                    }
                }
            } else if (mEditText == mOccupyEdit) {
                String content = mOccupyEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mSendView.setEnabled(false);
                } else {
                    mSendView.setEnabled(true);
                }
            }


        }
    }

    /**
     * Returns the normal field itself, so callers can read or clear its text directly.
     */
    public EmoticonsEditText getInputEdit() {
        return mInputEdit;
    }

    public EmoticonsEditText getOccupyEdit() {
        return mOccupyEdit;
    }

}
