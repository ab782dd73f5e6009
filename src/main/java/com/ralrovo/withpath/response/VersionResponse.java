/*
 * Turns a version-check response into one of three outcomes: an "already latest" toast, a silent
 * hand-off to the caller, or an update dialog. Whether the dialog can be cancelled depends on the
 * server status and on how many version codes the server is ahead of the installed app. The
 * dialog's confirm button opens the download URL in a viewer, and its cancel button stores the
 * notice time in persisted config. Failure statuses, the silent case, the no-newer-version case
 * and dialog dismissal all notify the optional listener so the caller can continue. download() is
 * a separate path that fetches the APK behind a progress dialog and hands the file to the package
 * installer through openAPK.
 */
package com.ralrovo.withpath.response;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.ralrovo.withpath.data.Version;
import com.ralrovo.withpath.data.VersionWrapper;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class VersionResponse implements OnResponseListener<VersionWrapper> {
    /**
     * True for a check the user started. It enables the "already latest" toast and turns off the
     * silent branch in onResponse.
     */
    boolean isShowToast = false;
    Context mContext;
    String mDownloadUrl;
    String mCancelText;
    OnErrorOrGiveUpListener mOnErrorOrGiveUpListener;

    /**
     * A null or empty URL or cancel text is replaced by the defaults below, so later code never
     * sees an empty mDownloadUrl or mCancelText.
     */
    public VersionResponse(boolean showToast, String downloadUrl, String cancelText, Context mContext, OnErrorOrGiveUpListener onErrorOrGiveUpListener) {
        isShowToast = showToast;
        mDownloadUrl = downloadUrl;
        if (TextUtils.isEmpty(mDownloadUrl)) {
            mDownloadUrl = "https://apk.update-server.example/app.apk";
        }
        mCancelText = cancelText;
        if (TextUtils.isEmpty(mCancelText)) {
            mCancelText = "今日不再提示";
        }
        this.mContext = mContext;
        mOnErrorOrGiveUpListener = onErrorOrGiveUpListener;
    }

    /**
     * Uses no toast, the default URL and text, and no listener. With a null listener the silent
     * branch can never match, so a newer version always shows the dialog.
     */
    public VersionResponse(Context context) {
        this(false, null, null, context, null);
    }

    @Override
    public void onResponse(int responseStatus, VersionWrapper baseResponse, List<VersionWrapper> list, String message, String tpye, int result) {
        // The SUCCESS branch dereferences baseResponse and its getRet() result without checks, so
        // both must be non-null here.
        if (responseStatus == SUCCESS) {
            Version version = baseResponse.getRet();
            int currentVersion = version.getVersionCode();
            if (currentVersion <= AppConfigHelper.getVersionCode() && isShowToast) {//已经是最新版本
                ToastHelper.showToast("当前已经是最新版本");
            } else if (!isShowToast && mOnErrorOrGiveUpListener != null && version.getStatus() == 0 && currentVersion - AppConfigHelper.getVersionCode() < 2) {
                //静默
                mOnErrorOrGiveUpListener.onErrorOrGiveUp();
            } else {//有更新版本
                int status = version.getStatus();
                boolean canCancel = true;
                // Any status other than 1, including 0, leaves the dialog cancellable unless the
                // version gap removes that below.
                if (status == 1) {//强制更新
                    canCancel = false;
                }
                // This can still be false here, for example a forced status on an already-current
                // app during a background check; then only the listener is told.
                if (currentVersion > AppConfigHelper.getVersionCode()) {
                    DefaultAlertDialog alertDialog = new DefaultAlertDialog(mContext);
                    // Only cancellable when the update is a single version ahead and not forced
                    final boolean finalCanCancel = currentVersion - AppConfigHelper.getVersionCode() < 2 && canCancel;
                    alertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                        @Override
                        public boolean onSure() {
                            Uri uri = Uri.parse(mDownloadUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                            // The returned flag is true exactly when the dialog is not
                            // cancellable.
                            return !finalCanCancel;
                        }

                        @Override
                        public boolean onCancel() {
                            // Stores the current time as the last notice time in the persisted
                            // config row, then returns false.
                            ConfigData configData = ConfigData.findConfigData();
                            configData.setLastNoticeVersionTime(System.currentTimeMillis());
                            configData.save();
                            return false;
                        }
                    });
                    alertDialog.setContent(version.getContent());
                    alertDialog.setTitle("版本更新提示");
                    alertDialog.setSure("官方更新");
                    // The cancel button and the back or outside dismissal both follow
                    // finalCanCancel, so a forced dialog offers no way out except confirm.
                    alertDialog.setCancel(mCancelText, finalCanCancel);
                    alertDialog.setCancelable(finalCanCancel);
                    alertDialog.show();
                    // The listener is attached after show(); any later dismissal, from either
                    // button or the system, notifies the listener.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (mOnErrorOrGiveUpListener != null) {
                                mOnErrorOrGiveUpListener.onErrorOrGiveUp();
                            }
                        }
                    });
                } else if (mOnErrorOrGiveUpListener != null) {
                    mOnErrorOrGiveUpListener.onErrorOrGiveUp();
                }
            }
        } else if (responseStatus == ERROR_NET || responseStatus == ERROR_DATA) {
            if (mOnErrorOrGiveUpListener != null) {
                mOnErrorOrGiveUpListener.onErrorOrGiveUp();
            }
        }
    }

    /**
     * Downloads mDownloadUrl to withpath.apk under FileHelper.getBasePath(). The progress dialog
     * cannot be cancelled and is closed on error or once the installer has been started.
     */
    public void download() {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtils.get().url(mDownloadUrl).build().execute(new FileCallBack(FileHelper.getBasePath(), "withpath.apk") {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                ToastHelper.showToast("抱歉，下载失败~");
                Log.i("VersionDownload", "onError: " + e.getMessage() + id);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(final File file, final int id) {
                if (!file.exists()) {
                    return;
                }
                openAPK(file, progressDialog);
            }

            @Override
            public void inProgress(final float progress, final long total, final int id) {
                super.inProgress(progress, total, id);
                progressDialog.setMax((int) total);
                // progress is a fraction of total. Example: total 20,000,000 bytes at 0.25 sets
                // progress to 5,000,000 of a max of 20,000,000.
                progressDialog.setProgress((int) (progress * total));
            }
        });
    }

    private void openAPK(File file, ProgressDialog progressDialog) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.ralrovo.withpath", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        progressDialog.dismiss();
    }

    /**
     * Called when the check fails, is skipped silently, finds nothing newer to show, or the update
     * dialog is dismissed.
     */
    public interface OnErrorOrGiveUpListener {
        void onErrorOrGiveUp();
    }
}
