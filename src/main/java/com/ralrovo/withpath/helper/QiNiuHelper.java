/*
 * Uploads a local image, audio or video file to cloud storage and reports a public URL for it. The
 * type argument picks a bucket and a key naming scheme. A server request then fetches an upload
 * token for that bucket and key, and the storage SDK's UploadManager sends the file with that
 * token. A progress dialog is shown at the start and closed when the upload completes or the token
 * request reports a data or network error.
 */
package com.ralrovo.withpath.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.data.UpToken;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class QiNiuHelper {
    public final static int IMAGE=1;
    public final static int AUDIO=2;
    public final static int VIDEO=3;
    /**
     * Shared by every call; mKey and mUpFile hold only the latest call's values, so the callbacks
     * below use the final copies upKey and localFile, which a later call cannot overwrite
     * mid-upload.
     */
    static CommonRequest sCommonRequest2 = new CommonRequest();
    static String mKey;
    static File mUpFile;

    /**
     * Same upload with -1 as the game id.
     */
    public static void uploadQiNiu(File upFile, final Context context, final int type, final OnSuccessListener listener) {
        uploadQiNiu(upFile,context,type,-1,listener);
    }

    /**
     * For a type other than IMAGE, AUDIO or VIDEO, the key stays the file's own name and
     * bucketName stays null.
     */
    public static void uploadQiNiu(File upFile, final Context context, final int type,long gameid, final OnSuccessListener listener) {
        final UploadManager uploadManager = new UploadManager();
        final ProgressDialog dialog = DialogHelper.showProgressDialog(context, "正在上传，请稍后...");
        dialog.show();
        mKey = upFile.getName();
        mUpFile=upFile;
        String bucketName = null;
        if (type == IMAGE) {
            bucketName = "withpath-images";
            // Images always get a ".JPEG" ending whatever the source file; if getWorldOnlyFileName
            // returned "abc", the key could be "abc-42.JPEG", with the random part ranging 0 to
            // 99.
            mKey = FileHelper.getWorldOnlyFileName() + "-" + new Random().nextInt(100) + ".JPEG";
        } else if (type == AUDIO) {
            bucketName = "withpath-audios";
            // Audio and video keep the source suffix; a file with an empty suffix keeps its plain
            // name as the key.
            if (!TextUtils.isEmpty(FileHelper.getFileSuffix(mKey))) {
                mKey = FileHelper.getWorldOnlyFileName() + "-" + new Random().nextInt(100) + FileHelper.getFileSuffix(mKey);
            }
        } else if (type == VIDEO) {
            bucketName = "withpath-videos";
            if (!TextUtils.isEmpty(FileHelper.getFileSuffix(mKey))) {
                mKey = FileHelper.getWorldOnlyFileName() + "-" + new Random().nextInt(100) + FileHelper.getFileSuffix(mKey);
            }
        }


        final String upKey = mKey;
        final File localFile = upFile;
        sCommonRequest2.getUpToken(bucketName, upKey, new OnResponseListener<UpToken>() {
            @Override
            public void onResponse(int status, UpToken result, List<UpToken> results, String message, String inputValue, int apiMethod) {
                if (status == SUCCESS) {
                     // The token request's ret value is passed to put as the upload token.
                     String ret = result.getRet();
                    uploadManager.put(localFile, upKey, ret, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                String url = null;
                                // The host prefix follows the same type that chose the bucket, and
                                // the key comes from the completion callback.
                                if (type == IMAGE) {
                                    url = "https://images.app-site.example/" + key;
                                } else if (type == AUDIO) {
                                    url = "https://audios.app-site.example/" + key;
                                } else if (type == VIDEO) {
                                    url = "https://videos.app-site.example/" + key;
                                }
                                // The listener runs before the dialog closes.
                                listener.onSuccess(localFile.getPath(), url);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Log.i("devlog", info.error + "\n" + response + "\n" + info.statusCode);
                                ToastHelper.showToast("上传失败，请稍后重试");
                            }
                        }
                    }, null);
                } else if (status == ERROR_DATA || status == ERROR_NET) {
                    dialog.dismiss();
                }
            }
        });
    }


    public interface OnSuccessListener {
        void onSuccess(String localPath, String netPath);
    }
}
