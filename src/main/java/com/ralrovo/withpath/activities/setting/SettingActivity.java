/*
 * Settings screen that sends each menu row to its own sub-screen, shows and toggles a
 * temporary-matching flag on the server, and offers logout and account cancellation behind
 * confirmation dialogs. onCreate binds the views and then calls initNet, whose reply sets the
 * switch. Later taps on the switch go through onClick to initLight, which sends the new value.
 * Every way out of the screen, including the back key and a completed logout, passes through the
 * overridden finish, so MainActivity is always relaunched with 3 and true.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.login.CancelActivity;
import com.ralrovo.withpath.adapters.SettingMenuAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import cn.ralrovo.helpers.DrawableCompatUtils;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends MyActivity implements View.OnClickListener {
    RelativeLayout mExitLayout;
    RelativeLayout mCancelLayout;
    SettingMenuAdapter mMenuAdapter;
    /**
     * Holds the switch state as 0 or 1. initLight sends this value and later copies it into
     * AppConfig.sUserData, so it must be set before initLight runs.
     */
    private int isTempMatching;
    private LinearLayout llAccount, llPrivacy, llNotification, llGeneral, llAbout;
    private SwitchCompat svChat;
    /**
     * One request object serves the user query, the logout and the profile update.
     */
    UserRequest mUserRequest4=new UserRequest();
    RecyclerView mRecyclerView;
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, SettingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new ActionBarLayout(this, "系统设置");
        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        llPrivacy = (LinearLayout) findViewById(R.id.ll_privacy);
        llNotification = (LinearLayout) findViewById(R.id.ll_notification);
        llGeneral = (LinearLayout) findViewById(R.id.ll_general);
        llAbout = (LinearLayout) findViewById(R.id.ll_about);
        svChat = (SwitchCompat) findViewById(R.id.sv_chat);
        mCancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        mCancelLayout.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);
        llNotification.setOnClickListener(this);
        llGeneral.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        svChat.setOnClickListener(this);
        // Tints the switch's thumb and track drawables, so svChat must already be bound.
        new DrawableCompatUtils(this).PublicFriendColor(svChat.getThumbDrawable(), svChat.getTrackDrawable());
        mExitLayout = (RelativeLayout) findViewById(R.id.exitLayout);
        mExitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        // Runs last so that svChat is bound before the query reply can touch it.
        initNet();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so it fires for the back key, for logout and for any other
        // finish call on this screen.
        MainActivity.launch(3, true);
    }
    private void initNet(){
        mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int reqType, UserWrapper userWrapper, List<UserWrapper> users, String errMsg, String errDetail, int resposeCode) {
                // Only reqType 3 is handled. Any other reply leaves the switch and isTempMatching
                // unchanged.
                if(reqType==SUCCESS){
                    if(userWrapper.getRet().getIsTempMatching()==1){
                        // setChecked does not fire the OnClickListener, so showing the server
                        // value sends no update back. A value other than 1 never unchecks the
                        // switch, which keeps its layout state.
                        svChat.setChecked(true);
                        isTempMatching=1;
                    }else{
                        isTempMatching=0;
                    }
                }
            }
        });
    }

    public void exit() {
        DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);

        defaultAlertDialog.setSure("是");
        defaultAlertDialog.setCancel("否");
        defaultAlertDialog.setContent("是否确认退出");
        defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                // The dialog only starts the logout request. Local cleanup waits for the reply.
                mUserRequest4.logout(new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                        // Cleanup happens only on reqType 6. The socket is closed before cached
                        // data is cleared, a cached share image in the FileHelper base path is
                        // deleted if present, and finish then relaunches MainActivity.
                        if (reqType==COMPLETE){
                            SocketHelper.getInstance().disconnect();
                            CacheDataHelper.exitClearCacheAndLogin();
                            File file = new File(FileHelper.getBasePath() + "LotteryShareImage.jpg");
                            if (file.exists()) {
                                file.delete();
                            }
                            finish();
                        }
                    }
                });

                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        defaultAlertDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account:
                AccountActivity.launch(this);
                break;
            case R.id.ll_privacy:
                PrivacyActivity.launch(this);
                break;
            case R.id.ll_notification:
                NotificationActivity.launch(this);
                break;
            case R.id.ll_general:
                GeneralActivity.launch(this);
                break;
            case R.id.ll_about:
                AboutActivity.launch(this);
                break;
            case R.id.sv_chat:
                // The click arrives after the switch has toggled, so isChecked already holds the
                // new state: checked sends 1 and unchecked sends 0.
                if(svChat.isChecked()){
                    isTempMatching=1;
                }else{
                    isTempMatching=0;
                }
                initLight();
                break;
            case R.id.cancelLayout:
                cancel();
                break;
        }
    }

    public void cancel() {
        DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);
        // Confirming only opens CancelActivity. Nothing is cleared on this screen.
        defaultAlertDialog.setContent("将清除个人信息和路客资料，以及所有的群组信息，和虚拟道具");
        defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                CancelActivity.launch();
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        defaultAlertDialog.show();
    }
    private void initLight(){
        HashMap<String,Object> map=new HashMap<String,Object>();
        // The update map carries only this one key, so no other profile fields are sent.
        map.put("isTempMatching",isTempMatching);
        mUserRequest4.updateUserBaseInfo(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                // The in-memory user copy is updated only on reqType 3, using the field's value at
                // the time the reply arrives.
                if(reqType==SUCCESS){
                    AppConfig.sUserData.setIsTempMatching(isTempMatching);
                }
            }
        });
    }
}
