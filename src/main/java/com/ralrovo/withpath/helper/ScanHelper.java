/*
 * Opens a QR scanner and routes the decoded text. Text with the login prefix goes to a QR login
 * request, which on success opens the confirmation screen. Other text has the site prefix stripped
 * and is sent to the server for decryption. The plain result then joins a group if it contains "|"
 * and otherwise follows that user id, with outcomes shown as toasts. The context must be an
 * Activity, because the scanner is started from it.
 */
package com.ralrovo.withpath.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.activities.login.ScanLoginActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class ScanHelper {
    private final Context mcontext;
    CommonRequest mCommonRequest2 = new CommonRequest();
    UserRequest mUserRequest4 = new UserRequest();
    RoadRequest mRoadRequest3 = new RoadRequest();

    public ScanHelper(Context context) {
        mcontext = context;
    }

    public void MyScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("对准二维码，即可扫一扫")//扫码页提示文本
                .setShowAlbum(true)//是否显示相册按钮
                .setCornerColor(Color.parseColor("#d19c51"))//设置扫描框4个角的颜色
                .setLineColor(Color.parseColor("#d19c51"))//设置扫描线的颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setTitleText("扫一扫")//设置顶部标题文本内容
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(13)//设置自定义解码格式（自定义扫码格式下有效）
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setNeedCrop(true)//识别二维码是否自动裁剪
                .setTitleBackgroudColor(Color.parseColor("#262020"))//设置顶部背景颜色
                .setTitleTextColor(Color.WHITE)//设置顶部文字颜色
                .create();

        // The cast fails unless the constructor received an Activity.
        QrManager.getInstance().init(qrConfig).startScan((Activity) mcontext, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.i("devlog", "onScanQRCodeSuccess: " + result);
                    if (result.startsWith("www.app-site.example/login_")) {
                        // replaceFirst strips only the leading prefix, leaving the login code.
                        String replace = result.replaceFirst("www.app-site.example/login_", "");
                        login(replace);
                    } else {
                        // replace removes every occurrence of the prefix, not just a leading one.
                        String replace = result.replace("www.app-site.example/", "");
                        decrypt(replace);
                    }
                } else {
                    ToastHelper.showToast("二维码异常");
                }
            }
        });
    }

    public void login(String loginCode) {
        mUserRequest4.loginByQRCode(loginCode, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 result, List<BaseData2> results, String message, String inputValue, int apiMethod) {
                // The same code is passed on to ScanLoginActivity; statuses other than success and
                // the two errors show nothing.
                if (status == SUCCESS) {
                    ScanLoginActivity.launch(loginCode);
                } else if (status == ERROR_DATA || status == ERROR_NET) {
                    ToastHelper.showToast("扫码失败");
                }
            }
        });
    }

    public void decrypt(String encrypt) {
        mCommonRequest2.decrypt(encrypt, new OnResponseListener<EncryptWrapper>() {
            @Override
            public void onResponse(int status, EncryptWrapper result, List<EncryptWrapper> results, String message, String inputValue, int apiMethod) {
                // Any non-success status is ignored without a toast.
                if (status == SUCCESS) {
                    String decrypt = result.getRet().getDecrypt();
                    if (TextUtils.isEmpty(decrypt)) {
                        ToastHelper.showToast("二维码异常");
                    } else {
                        if(decrypt.contains("|")){//有|是群组信息
                         accessGroup(decrypt);
                        }else {
                            followUser(decrypt);
                        }
                    }
                }
            }
        });
    }
    public  void accessGroup(String groupId){
        // At least three "|"-separated fields are expected, with the first ignored; "x|g1|2"
        // becomes intoGroupByQR("g1", 2).
        String[] groupIds = groupId.split("\\|");
        mRoadRequest3.intoGroupByQR(groupIds[1], Integer.parseInt(groupIds[2]), new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 result, List<BaseData2> results, String message, String inputValue, int apiMethod) {
                if(status==SUCCESS){
                    ToastHelper.showToast("进路成功");
                }
            }
        });
    }

    public void followUser(String uid){
        FriendPersistHelper.follow(uid, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean success, String message, int currentState) {
                if (success){
                    ToastHelper.showToast("跟随成功");
                }else {
                    // On failure the message supplied by FriendPersistHelper is shown as is.
                    ToastHelper.showToast(message);
                }
            }
        });

    }


}
