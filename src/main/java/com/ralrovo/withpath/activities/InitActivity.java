/*
 * Startup screen that decides where the app goes next. When it is brought to the front of an
 * existing task, it forwards at once to MainActivity (passing on any VIEW link) or to login.
 * Otherwise it shows a one-time permission explanation and then a permission prompt. It then
 * branches on whether a user code exists: with one, it refreshes cached friends, runs the init
 * request, starts location and moves on after 1500 ms. Without one, it first runs the version
 * check, which needs storage permission. Both paths end in change, which creates the app folders
 * and routes to main, login or the guide screen.
 */
package com.ralrovo.withpath.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.PermissionHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnSureListener;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.common.GuideActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.VersionWrapper;
import com.ralrovo.withpath.data.persist.DevicePersistHelper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.FriendPersistWrapper;
import com.ralrovo.withpath.helper.BMapHelper;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.response.VersionResponse;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.PermissionExplainDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.litepal.LitePal;

public class InitActivity extends MyActivity {

    PermissionExplainDialog mExplainDialog;
    DefaultAlertDialog mPermissionDialog;
    /**
     * Request codes that tell the two permission flows apart in onRequestPermissionsResult.
     */
    int FLAG_RECORD_AUDIO = 100;
    int FLAG_EXTERNAL_STORAGE = 101;
    /**
     * The set that must be fully granted before the logged-in path can move on.
     */
    String[] mPermissionArray = {
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CAMERA"
    };

    CommonRequest mCommonRequest2 = new CommonRequest();
    CacheDataHelper mCacheDataHelper = new CacheDataHelper();
    FriendRequest mFriendRequest2 = new FriendRequest();
    BMapHelper mBMapHelper = new BMapHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent on every create, before the brought-to-front check, so it runs even on the
        // early-return path.
        mCommonRequest2.updateDevicetoken(new VersionResponse(false, null, "放弃", this, null));

        // A relaunch of an existing task skips the splash layout and permission flow entirely and
        // finishes right away.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (AppGlobalHelper.getInstance().isLogin()) {
                WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android");
                checkIntent();
            } else {
                LoginActivity.launch(this);
            }
            finish();
            return;
        }

        closeAndroidPDialog();
        setContentView(R.layout.activity_init);
        // A long press on the background shows the app's version code in a toast.
        findViewById(R.id.initBg).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastHelper.showToast("false---" + AppConfigHelper.getVersionCode());
                return true;
            }
        });

        // The explanation dialog appears only once. Its button saves the flag, then continues to
        // ifCheckSuccessPermission.
        boolean isExPermission = DevicePersistHelper.findData().isShownPermissionExplain();
        if (!isExPermission) {
            showPermissionExplainDialog();
        } else {
            ifCheckSuccessPermission();
        }
    }

    public void ifCheckSuccessPermission() {
        // With everything already granted, it continues directly. Otherwise it shows a dialog that
        // cannot be cancelled, whose only button continues to checkCanChange, where the missing
        // permissions are requested.
        if (PermissionHelper.isCheckSuccessPermission(mPermissionArray)) {
            checkCanChange();
        } else {
            mPermissionDialog = new DefaultAlertDialog(this);
            mPermissionDialog.setTitle("权限申请");
            mPermissionDialog.setContent("为了更好的使用和保证您的安全，请授予我们存储、相机、定位等权限");
            mPermissionDialog.setCancel(false);
            mPermissionDialog.setSure("去开启");
            mPermissionDialog.setCancelable(false);
            mPermissionDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                @Override
                public boolean onSure() {
                    checkCanChange();
                    return false;
                }

                @Override
                public boolean onCancel() {
                    return false;
                }
            });
            mPermissionDialog.show();
        }
    }

    public void checkCanChange() {
        // A stored user code takes the logged-in path. Without one, the storage-gated version
        // check runs first, and its error or give-up path reaches canChange(500).
        if (!TextUtils.isEmpty(AppGlobalHelper.getInstance().getUserCode())) {
            WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android");
            refreshFriend();
            initApp();
            canChange(1500);

            mBMapHelper.start();
        } else {
            checkVersion();
        }
    }

    public boolean checkIntent() {
        Intent intent = getIntent();
        // Returns true after forwarding a VIEW link to MainActivity, so change skips the plain
        // launch. forceRefresh is true so MainActivity's onStart selects tab 0 and reloads the
        // user.
        if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            MainActivity.launch(uri.toString(), 0, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location helper that checkCanChange started.
        mBMapHelper.stop();
    }

    public void refreshFriend() {
        // Fetches follows only when the local friend cache is empty, and saves them through
        // LitePal when the response is Code 3.
        if (!ListHelper.isValidCollection(FriendPersistHelper.findFriendCacheList())) {
            mFriendRequest2.queryMyFollowAfterLogin(new OnResponseListener<FriendPersistWrapper>() {
                @Override
                public void onResponse(int Code, @Nullable FriendPersistWrapper Ret, @Nullable List<FriendPersistWrapper> ListRet, @Nullable String Desc, @Nullable String Opt, int retCode) {
                    if (Code == 3) {
                        LitePal.saveAll(Ret.getRet());
                    }
                }
            });
        }
    }

    public void showPermissionExplainDialog() {
        mExplainDialog = new PermissionExplainDialog(this);
        mExplainDialog.setCancelable(false);
        mExplainDialog.setOnSureListener(new OnSureListener() {
            @Override
            public void onSure() {
                DevicePersistHelper.saveIsShownPermissionExplain(true);
                mExplainDialog.dismiss();
                ifCheckSuccessPermission();
            }
        });
        mExplainDialog.show();
    }

    public void canChange(long delayTime) {
        // When needPermission reports nothing missing, change runs here. A request made under
        // FLAG_RECORD_AUDIO is answered in onRequestPermissionsResult, which calls change(1500)
        // once it is granted.
        if (!PermissionHelper.needPermission(this, mPermissionArray, FLAG_RECORD_AUDIO)) {
            change(delayTime);
        }
    }

    public void checkVersion() {
        if (!PermissionHelper.needPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", FLAG_EXTERNAL_STORAGE)) {
            // Runs only once storage permission is held. If the response errors or the user gives
            // up, the flow continues with canChange(500).
            mCommonRequest2.updateDevicetoken(new VersionResponse(false, null, "放弃", this, new VersionResponse.OnErrorOrGiveUpListener() {
                @Override
                public void onErrorOrGiveUp() {
                    canChange(500);
                }
            }));
        }
    }

    public void initApp() {
        mCommonRequest2.initAfterApp(new OnResponseListener<VersionWrapper>() {
            @Override
            public void onResponse(int Code, @Nullable VersionWrapper Ret, @Nullable List<VersionWrapper> ListRet, @Nullable String Desc, @Nullable String Opt, int retCode) {
                // Code 3 adds the returned forbidden value as a third header and refreshes the
                // cached user. Code 1 resets the header without it.
                if (Code == 3) {
                    int forbidden = Ret.getRet().getForbidden();
                    WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android", forbidden + "");
                    mCacheDataHelper.queryUser(null);
                } else if (Code == 1) {
                    WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android");
                }
            }
        });
    }

    public void change(long delayTime) {
        File file = new File(FileHelper.getBaseChatFavoritePath());
        File file2 = new File(FileHelper.getBaseMapPath());
        File file3 = new File(FileHelper.getBaseRecordPath());
        File file4 = new File(FileHelper.getBasePath());
        File file5 = new File(FileHelper.getBaseCompressPath());
        // mkdirs also creates missing parents. The base path is created first, ahead of the
        // folders beneath it.
        if (!file4.exists()) {
            file4.mkdirs();
        }
        if (!file5.exists()) {
            file5.mkdirs();
        }
        if (!file3.exists()) {
            file3.mkdirs();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file2.exists()) {
            file2.mkdirs();
        }

        // After the first launch, the user goes to main (or a forwarded link) if logged in,
        // otherwise to login. Before that, the guide screen opens. Either way, this screen
        // finishes after delayTime.
        if (AppGlobalHelper.getInstance().isLaunched()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppGlobalHelper.getInstance().isLogin()) {
                        if (!checkIntent()) {
                            MainActivity.launch();
                        }
                    } else {
                        LoginActivity.launch(InitActivity.this);
                    }
                    finish();
                }
            }, delayTime);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideActivity.launch(InitActivity.this);
                    finish();
                }
            }, delayTime);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If audio and the other permissions are denied, a toast is shown and they are requested
        // again, repeating until granted. If storage is denied, checkVersion runs again, which
        // requests it again.
        if (requestCode == FLAG_RECORD_AUDIO) {
            if (PermissionHelper.isGrant(grantResults)) {
                change(1500);
            } else {
                ToastHelper.showToast("我们需要这些权限，否则无法正常使用本app的核心功能...");
                PermissionHelper.needPermission(this, mPermissionArray, FLAG_RECORD_AUDIO);
            }
        } else if (requestCode == FLAG_EXTERNAL_STORAGE) {
            if (PermissionHelper.isGrant(grantResults)) {
                checkVersion();
            } else {
                ToastHelper.showToast("我们需要这些权限，否则无法正常使用本app的核心功能...");
                checkVersion();
            }
        }
    }

    // Suppresses the hidden-API warning dialog shown on Android P
    private void closeAndroidPDialog() {
        // Each reflective step has its own try block, so a failure in the first does not skip the
        // second. Any exception only prints a stack trace.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
