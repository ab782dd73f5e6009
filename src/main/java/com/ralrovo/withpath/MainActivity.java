/*
 * Runs the app's main screen: a bottom navigation bar that switches between four fragments stacked
 * in one container, plus a user refresh and a daily fortune dialog. Callers start it through the
 * static launch methods, which put a uri, a tab position and a forceRefresh flag into the intent.
 * onCreate and onStart read these back through getIntentData. onStart opens a detail screen for a
 * uri, and on forceRefresh it selects the requested tab and reloads the user, then clears those
 * extras so a later onStart does not repeat them. A broadcast receiver and the event bus update
 * the badges on the bottom bar.
 */
package com.ralrovo.withpath;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.TimeHelper;
import cn.ralrovo.helpers.WindowHelper;
import cn.ralrovo.interfaces.OnLongClickListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.DefaultImageDialog;
import cn.jzvd.Jzvd;

import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.Fortune;
import com.ralrovo.withpath.data.FortuneWrapper;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.fragments.ChatFragment2;
import com.ralrovo.withpath.fragments.ExploreFragment;
import com.ralrovo.withpath.fragments.HomeFragment;
import com.ralrovo.withpath.fragments.HomeFragment2;
import com.ralrovo.withpath.fragments.MineFragment;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.receivers.ConversationReceiver;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.response.VersionResponse;
import com.ralrovo.withpath.widget.BottomNavLayout;
import com.ralrovo.withpath.widget.LotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends MyActivity implements OnSocketMessageChangeListener {

    /**
     * Built in onCreate before initFragment and before the receiver is registered, because the
     * selection handlers, refreshUser and the socket callback all use it.
     */
    public BottomNavLayout mBottomNavLayout;

    /**
     * Maps tab index to fragment. onSelectLabel uses the bar's position directly as an index, so
     * the add order in initFragment (HomeFragment2, chat, explore, mine) must match the bar's menu
     * order.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    ConversationReceiver mConversationReceiver;
    HomeFragment mHomeFragment;
    HomeFragment2 mHomeFragment2;
    ExploreFragment mSearchFragment;
    ChatFragment2 mChatFragment2;
    MineFragment mMineFragment;
    DefaultImageDialog mLotsRedayDialog;
    LotsDialog mLotsDialog;
    /**
     * Last selected tab, or -1 before any selection. Each selection also writes it back into the
     * intent, so a later getIntentData reads the current tab rather than the launch value.
     */
    int mPosition = -1;
    String mUri;
    boolean isForceRefresh = false;
    /**
     * Transaction tags, indexed in the same order as mFragmentList.
     */
    String[] mFragmentTags = {
            "mHomeFragment",
            "mChatFragment",
            "mSearchFragment",
            "mMineFragment",
    };
    UserRequest mUserRequest4 = new UserRequest();
    LotteryRequest mLotteryRequest = new LotteryRequest();

    /**
     * Opens tab 0 with no uri and without a forced refresh.
     */
    public static void launch() {
        launch(null, 0, false);
    }

    public static void launch(int position, boolean isForceRefresh) {
        launch(null, position, isForceRefresh);
    }

    /**
     * The extra keys "uri", "position" and "forceRefresh" must match the keys that getIntentData
     * reads.
     */
    public static void launch(String uri, int position, boolean isForceRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        bundle.putInt("position", position);
        bundle.putBoolean("forceRefresh", isForceRefresh);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, MainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowHelper.setNavUiColor(this, R.color.bg_gray);
        WindowHelper.setFullStatusScreen(this);
        SocketHelper.getInstance().registerAdapter();

        // Reads the launch extras before any view exists, so mPosition and isForceRefresh are set
        // early.
        getIntentData();

        setContentView(R.layout.activity_main);

        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Created up front because manageLots calls isShowing on it and would fail if it were
        // null.
        mLotsRedayDialog = new DefaultImageDialog(this);
        mLotsRedayDialog.setImageId(R.drawable.lots_shake);
        mLotsRedayDialog.setCanCancel(true);

        mBottomNavLayout = new BottomNavLayout(this);
        mBottomNavLayout.initHome("伴路", R.mipmap.ic_launcher);
        mBottomNavLayout.setOnSelectBottomMenuListener(new OnSelectBottomNavMenu());
        mBottomNavLayout.setOnLongClickBottomMenuListener(new OnLongClickBottomNavMenu());

        // Must run after setContentView, because the transactions add fragments into R.id.wrapper
        // from that layout.
        initFragment();

        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction("ACTION_CONVERSATION");
        mConversationReceiver = new ConversationReceiver();
        // Registered here and unregistered in onDestroy. The listener is set right after, so chat
        // broadcasts reach onSocketMessageChange.
        registerReceiver(mConversationReceiver, pushFilter);
        mConversationReceiver.setOnSocketMessageChangeListener(this);

        // All four fragments were added visible. Selecting tab 0 shows the first and hides the
        // other three.
        int launchPosition = mPosition;
        mBottomNavLayout.clickMenu(0);
        getIntent().putExtra("position", launchPosition);
        WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android");

        updateVersion();
        refreshUser();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the getIntentData call in the next onStart see the new
        // uri, position and forceRefresh. Without it, onStart would reread the old extras.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A logged-out user is sent to login and this activity is finished.
        if (!AppGlobalHelper.getInstance().isLogin()) {
            LoginActivity.launch(this);
            finish();
            return;
        }

        getIntentData();

        // For a uri ending in ?type=2&id=abc, LookDetailsActivity opens with 2 and "abc". A type
        // that is empty, or is the literal text "null", opens nothing.
        if (!TextUtils.isEmpty(mUri)) {
            Uri uri = Uri.parse(mUri);
            String code = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(code) && !code.equals("null")) {
                LookDetailsActivity.launch(Integer.parseInt(code), id);
            }
            // Clearing both the field and the extra stops the same link from opening again on the
            // next onStart.
            mUri = "";
            getIntent().putExtra("uri", "");
        }

        // Reselects the requested tab and reloads the user once, then resets the flag in the field
        // and in the intent so returning to this screen does not repeat it.
        if (isForceRefresh) {
            mBottomNavLayout.clickMenu(mPosition);
            refreshUser();
            isForceRefresh = false;
            getIntent().putExtra("forceRefresh", false);
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        mUri = intent.getStringExtra("uri");
        mPosition = intent.getIntExtra("position", -1);
        // Missing extras default to no uri, position -1 and no forced refresh.
        isForceRefresh = intent.getBooleanExtra("forceRefresh", false);
    }

    public void lots() {
        // Fetches today's fortune. Only Code 3 leads on to manageLots.
        mLotteryRequest.todayFortune(new OnResponseListener<FortuneWrapper>() {
            @Override
            public void onResponse(int Code, @Nullable FortuneWrapper Ret, @Nullable List<FortuneWrapper> ListRet, @Nullable String Desc, @Nullable String Opt, int retCode) {
                if (Code == 3) {
                    manageLots(Ret.getRet());
                }
            }
        });
    }

    /**
     * When is_first is 0, the fortune dialog opens at once, unless the shake dialog is still
     * showing. Any other value plays the shake dialog for 1200 ms, then dismisses it and shows the
     * fortune. mLotsDialog is created once and reused.
     */
    public void manageLots(Fortune fortune) {
        final int is_first = fortune.getIsFirst();

        if (mLotsDialog == null) {
            mLotsDialog = new LotsDialog(this);
        }
        if (is_first == 0) {
            if (!mLotsRedayDialog.isShowing()) {
                mLotsDialog.show(fortune);
            }
        } else {
            mLotsRedayDialog.showGifDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left meanwhile has no window for the dialogs any more.
                    if (isFinishing()) return;
                    mLotsRedayDialog.dismiss();
                    mLotsDialog.show(fortune);
                }
            }, 1200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connects the socket and refreshes both badges on every resume, including the first one
        // right after onCreate.
        SocketHelper.getInstance().connect();
        mBottomNavLayout.showChatTip();
        mBottomNavLayout.showExploreTip();
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to an earlier screen.
        ActivityHelper.exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the socket and the receiver that onCreate set up.
        SocketHelper.getInstance().destroy();
        unregisterReceiver(mConversationReceiver);
    }

    public void refreshUser() {
        // Code 3 stores the fetched user in AppConfig.sUserData. Code 6 posts event type 11 with
        // the stored user and rebuilds the home tab's label and its pair of icons from that user's
        // main road. Code 6 does nothing if no user has been stored yet.
        mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int Code, @Nullable UserWrapper Ret, @Nullable List<UserWrapper> ListRet, @Nullable String Desc, @Nullable String Opt, int retCode) {
                if (Code == 3) {
                    AppConfig.sUserData = Ret.getRet();
                } else if (Code == 6) {
                    if (AppConfig.sUserData != null) {
                        EventBus.getDefault().post(new EventMessage(EventMessage.USER_REFRESH, AppConfig.sUserData));
                        RoadSimple mainRoad4 = AppConfig.sUserData.getMainRoad();
                        String[] imgs = {mainRoad4.getLuIconY(), mainRoad4.getLuIconN()};
                        mBottomNavLayout.initHome(mainRoad4.getLuName(), imgs);
                    }
                }
            }
        });
    }

    public void updateVersion() {
        // Asks for version information at most once a day. The request runs only when more than
        // ONE_DAY_MSEC has passed since the stored last-notice time.
        long time = ConfigData.findConfigData().getLastNoticeVersionTime();
        if (System.currentTimeMillis() - time > TimeHelper.ONE_DAY_MSEC) {//超过了一天
            CommonRequest request = new CommonRequest();
            request.initAfterApp(new VersionResponse(this));
        }
    }

    public void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Clearing first keeps the list at four entries, even if this is called again.
        mFragmentList.clear();

        mHomeFragment = HomeFragment.newInstance();
        mHomeFragment2 = HomeFragment2.newInstance();

        mChatFragment2 = ChatFragment2.newInstance();
        mSearchFragment = ExploreFragment.newInstance();
        mMineFragment = MineFragment.newInstance();

        mFragmentList.add(mHomeFragment2);
        mFragmentList.add(mChatFragment2);
        mFragmentList.add(mSearchFragment);
        mFragmentList.add(mMineFragment);

        // Only HomeFragment2 is placed at index 0. The tags follow the same index order as
        // mFragmentList.
        transaction.add(R.id.wrapper, mHomeFragment2, mFragmentTags[0]);
        transaction.add(R.id.wrapper, mChatFragment2, mFragmentTags[1]);
        transaction.add(R.id.wrapper, mSearchFragment, mFragmentTags[2]);
        transaction.add(R.id.wrapper, mMineFragment, mFragmentTags[3]);

        transaction.commit();
    }

    @Override
    public void onSocketMessageChange(IMMessage socketMessage, String fromCodeOrGroupId, int Flag) {
        // Only a Flag of -1 refreshes the chat badge. Other flags are ignored.
        if (Flag == -1) {
            mBottomNavLayout.showChatTip();
        }
    }

    public class OnLongClickBottomNavMenu implements OnLongClickListener {

        @Override
        public boolean onLongClick(View view, int position) {
            // A long press on tab 0 reloads the user, which can rebuild the home tab's label and
            // icons. Returning false leaves the event unconsumed.
            if (position == 0) {
                refreshUser();
            }
            return false;
        }
    }

    public class OnSelectBottomNavMenu implements OnSelectLabelListener {
        @Override
        public void onSelectLabel(int position, String text) {
            // Vibrates for 50 ms only when tab 0 is chosen while another tab was current.
            // Reselecting tab 0 stays silent.
            if (mPosition != position && position == 0) {
                AppConfigHelper.vibrate(MainActivity.this, 50);
            }

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Shows the chosen fragment and hides all the others in one transaction. For example,
            // position 2 shows the explore fragment and hides home, chat and mine.
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (position == i) {
                    transaction.show(mFragmentList.get(position));
                } else {
                    transaction.hide(mFragmentList.get(i));
                }
            }
            transaction.commit();
            mPosition = position;
            // Stored in the intent so the position survives the next getIntentData in onStart.
            getIntent().putExtra("position", mPosition);
        }
    }

    @Override
    public void onEventMessageMain(EventMessage message) {
        super.onEventMessageMain(message);
        // The superclass handles the event first. Here only type 15 refreshes the explore badge.
        if (message.getType() == EventMessage.MESSAGE_COUNT) {
            mBottomNavLayout.showExploreTip();
        }
    }
}
