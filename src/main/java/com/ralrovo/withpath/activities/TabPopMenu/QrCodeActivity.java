/*
 * Scans QR codes with a ZXing camera view, or decodes one from a gallery image, and routes the
 * text by its content. A result that starts with the login prefix goes to a QR-login request and
 * then to the scan-login screen. Any other result has the site prefix stripped and is sent to the
 * server for decryption; the plain text then either joins a group (when it contains '|') or
 * follows a user. The camera starts only once the camera permission is held, either in onStart or
 * in the permission callback for request 238. After an empty or failed result, spotDelay resumes
 * spotting; the group and follow paths instead show a dialog whose confirm restarts spotting and
 * closes the screen.
 */
package com.ralrovo.withpath.activities.TabPopMenu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.PermissionHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.login.ScanLoginActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * This class is for function of scanning bar code
 */

public class QrCodeActivity extends MyActivity implements QRCodeView.Delegate, View.OnClickListener {
	/**
	 * Set to false after the first dark-ambient toast, so the low-light hint shows at most once
	 * per activity instance.
	 */
	boolean isFirst = true;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_qr_code);
		new ActionBarLayout(this, "扫一扫");
		mZXingView = (ZXingView) findViewById(R.id.zxingview);
		mZXingView.setDelegate(this);
		// The scanner stays hidden until the camera is actually started in onStart or after the
		// permission is granted.
		mZXingView.setVisibility(View.GONE);
		
		mPhotoView = (TextView) findViewById(R.id.photo);
		mPhotoView.setOnClickListener(this);
		mTorchView = (TextView) findViewById(R.id.torch);
		mTorchView.setOnClickListener(this);
	}
	
	public static void launch(Context context) {
		ActivityHelper.changeActivity(context, null, QrCodeActivity.class);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Request code 238 ties this check to the case in onRequestPermissionsResult. When the
		// helper reports that permission is still needed, the camera stays off and hidden here and
		// is started there on grant.
		boolean need = PermissionHelper.needPermission(this, Manifest.permission.CAMERA, 238);
		if (!need) {
			mZXingView.startCamera();
			mZXingView.startSpotAndShowRect();
			mZXingView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onStop() {
		// The camera is stopped before super whenever the screen leaves view; onStart starts it
		// again if permission is held.
		mZXingView.stopCamera();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		mZXingView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 238:
				if (PermissionHelper.isGrant(grantResults)) {
					mZXingView.startCamera();
					mZXingView.startSpotAndShowRect();
					mZXingView.setVisibility(View.VISIBLE);
				} else {
					ToastHelper.showToast("扫一扫功能需要此权限...");
				}
				break;
		}
	}
	
	/***************************** photo *************************************/
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photo:
				clickPhoto();
				break;
			case R.id.torch:
				clickTorch();
				break;
		}
	}
	
	/**
	 * 照片
	 */
	public void clickPhoto() {
		// Opens the gallery for a single image (selection mode 1); the pick comes back to
		// onActivityResult under request code 188.
		PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(1).forResult(188);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 188) {
			List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
			// Only the first selected item is used; its file path goes to the same ZXing view, so
			// the result arrives through onScanQRCodeSuccess just like a camera scan.
			String path = list.get(0).getPath();
			mZXingView.decodeQRCode(path);
		}
	}
	
	/**
	 * 灯
	 */
	public void clickTorch() {
		// The button's own label holds the torch state: the "turn on" text means the light is off,
		// and each click flips both the flashlight and the label.
		if (mTorchView.getText().toString().equals("打开照明")) {
			mZXingView.openFlashlight();
			mTorchView.setText("关闭照明");
		} else {
			mZXingView.closeFlashlight();
			mTorchView.setText("打开照明");
		}
	}
	
	/***************************** 二维码 *************************************/
	
	@Override
	public void onScanQRCodeSuccess(String result) {
		// Vibration comes before the result is checked, so empty results vibrate too.
		AppConfigHelper.vibrate(this, 200);
		if (!TextUtils.isEmpty(result)) {
			Log.i("scanner", "onScanQRCodeSuccess: if" + result);
			if (result.startsWith("www.app.example/login_")) {//登录二维码
				login(result.replaceFirst("www.app.example/login_", ""));
			} else {//解密
				decrypt(result.replace("www.app.example/", ""));
			}
		} else {
			ToastHelper.showToast("扫描二维码异常");
			// Spotting is resumed through spotDelay, two seconds later.
			spotDelay();
		}
	}
	
	@Override
	public void onScanQRCodeOpenCameraError() {
	}
	
	TextView mPhotoView;
	TextView mTorchView;
	ZXingView mZXingView;
	
	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		if (isDark && isFirst) {
			ToastCompat.showToast("环境过暗，请打开闪光灯");
			isFirst = false;
		}
	}
	
	/**
	 * 登录
	 */
	CommonRequest mCommonRequest2 = new CommonRequest();
	UserRequest mUserRequest4 = new UserRequest();
	public void login(final String codeStr) {
		mUserRequest4.loginByQRCode(codeStr, new OnResponseListener<BaseData2>() {
			@Override
			public void onResponse(int action, BaseData2 data, List<BaseData2> dataList, String dataListStr, String msg, int code) {
				// On success the login code is passed to the scan-login screen and this activity
				// stays open. Data and network errors resume spotting after the delay; other
				// action values do nothing.
				if (action == SUCCESS) {
					ScanLoginActivity.launch(codeStr);
				} else if (action == ERROR_DATA || action == ERROR_NET) {
					spotDelay();
				}
			}
		});
	}
	
	/**
	 * 二维码解密
	 */
	public void decrypt(String code) {
		mCommonRequest2.decrypt(code, new OnResponseListener<EncryptWrapper>() {
			@Override
			public void onResponse(int action, EncryptWrapper wrapper, List<EncryptWrapper> dataList, String dataListStr, String msg, int code) {
				if (action == SUCCESS) {
					String decrypt = wrapper.getRet().getDecrypt();
					Log.i("scanner", "解码后的 二维码信息: " + decrypt);
					// The decrypted text picks the target: any '|' marks a group code, otherwise
					// the whole text is used as a user id.
					if (!TextUtils.isEmpty(decrypt)) {
						if (decrypt.contains("|")) {//群
							accessGroup(decrypt);
						} else {//用户
							followUser(decrypt);
						}
					} else {
						ToastHelper.showToast("识别二维码异常");
						spotDelay();
					}
				} else if (action == ERROR_DATA) {
					ToastHelper.showToast(msg);
					spotDelay();
				}
			}
		});
	}
	
	public void spotDelay() {
		// A new Handler on the calling thread's looper restarts spotting 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mZXingView.startSpot();
			}
		}, 2000);
	}
	
	/**
	 * 添加群
	 */
	RoadRequest mRoadRequest3 = new RoadRequest();
	public void accessGroup(String groupCode) {
		// Expects a decrypted group code with at least three '|'-separated parts. Index 1 is the
		// group id and index 2 is an integer passed to the join request; for 'x|42|3' that gives
		// group '42' and 3.
		final String[] ret = groupCode.split("\\|");
		mRoadRequest3.intoGroupByQR(ret[1], Integer.parseInt(ret[2]), new OnResponseListener<BaseData2>() {
			@Override
			public void onResponse(int action, BaseData2 data, List<BaseData2> dataList, String dataListStr, String msg, int code) {
				// Server code 9000 replaces the message with a success text; any other code shows
				// the server's own message. The dialog cannot be cancelled and is shown only on
				// COMPLETE.
				msg = (code == 9000 ? "进路成功" : msg);
				final DefaultAlertDialog dialog = new DefaultAlertDialog(QrCodeActivity.this);
				dialog.setCancelable(false);
				dialog.setCancel(false);
				dialog.setContent(msg);
				
				if (action == COMPLETE) {
					dialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
						@Override
						public boolean onSure() {
							// Codes 9000 and 51001 both open the group chat for ret[1]. Whatever
							// the code, confirming restarts spotting and closes this screen.
							if (code == 9000 || code == 51001) {//成功或者等待被同意时 进入群聊
								GroupChatActivity.launch(ret[1], 5, GroupChatActivity.class);
							}
							mZXingView.startSpot();
							finish();
							return false;
						}
						
						@Override
						public boolean onCancel() {
							return false;
						}
					});
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * 跟随
	 */
	FriendRequest mFriendRequest = new FriendRequest();
	public void followUser(final String id) {
		mFriendRequest.addFollow(id, new OnResponseListener<RelationshipWrapper>() {
			@Override
			public void onResponse(int action, RelationshipWrapper wrapper, List<RelationshipWrapper> dataList, String dataListStr, String msg, int code) {
				// The listener handles two actions: SUCCESS persists the returned relationship,
				// and COMPLETE shows the result dialog.
				msg = (code == 9000 ? "跟随成功" : msg);
				final DefaultAlertDialog dialog = new DefaultAlertDialog(QrCodeActivity.this);
				dialog.setCancelable(false);
				dialog.setCancel(false);
				dialog.setContent(msg);
				if (action == SUCCESS) {//成功
					FriendPersistHelper.saveFriendship(wrapper.getRet());
				} else if (action == COMPLETE) {
					dialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
						@Override
						public boolean onSure() {
							// 61001 plays the role that 51001 has for groups: together with 9000
							// it opens the user's detail screen, passing the id as both arguments.
							if (code == 9000 || code == 61001) {//成功或者等待被同意时 进入详细资料
								UserDetailActivity.launch(id, id, QrCodeActivity.this);
							}
							mZXingView.startSpot();
							finish();
							return false;
						}
						
						@Override
						public boolean onCancel() {
							return false;
						}
					});
					dialog.show();
				}
			}
		});
	}
}
