/*
 * Uploads one or more local files of one media type, fetching an upload token per file from
 * CommonRequest and then handing the file to the storage SDK's UploadManager. Each file carries
 * its list index through a QiNiuUploadListener, and each result lands in the success or fail
 * SparseArray under that index. A shared AtomicInteger counts finished files, and when it reaches
 * the file count checkUploadComplete posts one onComplete to the main thread with both arrays and
 * joined strings. All of this state belongs to the instance, so a new startUnOrderUpload resets it
 * even for uploads still running.
 */
package com.ralrovo.withpath.helper.qiNiu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.data.UpToken;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class QiNiuManager {
    public static final String QINIU_IMAGE_HOST = "https://images.media-cdn.example/";
    public static final String QINIU_AUDIO_HOST = "https://audios.media-cdn.example/";
    public static final String QINIU_VIDEO_HOST = "https://videos.media-cdn.example/";
    public static final int IMAGE = 1;
    public static final int AUDIO = 2;
    public static final int VIDEO = 3;
    private static final String IMAGES = "withpath-images";
    private static final String AUDIOS = "withpath-audios";
    private static final String VIDEOS = "withpath-videos";
    /**
     * Finished-file counter, recreated by each startUnOrderUpload and incremented once per success
     * or failure.
     */
    AtomicInteger mAtomicInteger;
    UploadManager mUploadManager;
    CommonRequest mCommonRequest2;
    Random mRandom;
    SparseArray<QiNiuData> mSuccessArray = new SparseArray<>();
    SparseArray<QiNiuData> mFailArray = new SparseArray<>();
    OnUploadCompleteListener mOnUploadCompleteListener;
    int mFileCount = 0;
    Handler mHandler;

    public QiNiuManager() {
        mUploadManager = new UploadManager();
        mRandom = new Random();
        mCommonRequest2 = new CommonRequest();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a remote key from a generated name, a random number from 0 to 999 and the suffix. For
     * example, an audio file with no suffix gets name + "-" + 42 + ".mp3". It then requests a
     * token for that folder and key. For a type other than IMAGE, AUDIO or VIDEO the folder stays
     * null and a successful upload gets a null url.
     */
    private void uploadToQiNu(final File file, final int type, final QiNiuUploadListener listener) {
        String dir = null;
        String fileSuffix = FileHelper.getFileSuffix(file.getName());
        if (type == IMAGE) {
            dir = IMAGES;
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = ".JPEG";
            }
        } else if (type == AUDIO) {
            dir = AUDIOS;
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = ".mp3";
            }
        } else if (type == VIDEO) {
            dir = VIDEOS;
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = ".mp4";
            }
        }
        final String finalKey = FileHelper.getWorldOnlyFileName() + "-" + mRandom.nextInt(1000) + fileSuffix;
        mCommonRequest2.getUpToken(dir, finalKey, new OnResponseListener<UpToken>() {
            @Override
            public void onResponse(int status, UpToken upToken, List<UpToken> list, String message, String code, int errorType) {
                // 3: token received, 4/5: request failed, 1: request about to start
                if (status == SUCCESS) {
                    // The key used to get the token is also the upload key, and the url is the
                    // matching host plus the key returned by the SDK.
                    mUploadManager.put(file, finalKey, upToken.getRet(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            String url = null;
                            if (info.isOK()) {
                                if (type == QiNiuManager.IMAGE) {
                                    url = QINIU_IMAGE_HOST + key;
                                } else if (type == QiNiuManager.AUDIO) {
                                    url = QINIU_AUDIO_HOST + key;
                                } else if (type == QiNiuManager.VIDEO) {
                                    url = QINIU_VIDEO_HOST + key;
                                }
                                int position = listener.onSuccess(file.getPath(), url);
                                mSuccessArray.put(position, new QiNiuData(file, url, position));
                            } else {
                                int position = listener.onFail();
                                mFailArray.put(position, new QiNiuData(file, null, position));
                            }
                            checkUploadComplete();
                        }
                    }, null);
                } else if (status == ERROR_DATA || status == ERROR_NET) {
                    int position = listener.onFail();
                    mFailArray.put(position, new QiNiuData(file, null, position));
                    checkUploadComplete();
                } else if (status == PREPARE) {
                    // PREPARE arrives per token request, so onBefore fires once for each file
                    // rather than once per batch.
                    mOnUploadCompleteListener.onBefore();
                }
            }
        });
    }

    /**
     * Only the call that raises the counter to mFileCount reports. With 3 files, the third
     * finished call reports, whatever order the files finish in. gotAllSuccess is true only when
     * the success array holds at least mFileCount entries, so one failure among three makes it
     * false.
     */
    private void checkUploadComplete() {
        int finishedCount = mAtomicInteger.incrementAndGet();
        if (finishedCount == mFileCount) {
            boolean gotAllSuccess = false;
            if (mSuccessArray.size() >= mFileCount) {
                gotAllSuccess = true;
            }
            if (mOnUploadCompleteListener != null) {
                final boolean finalGotAllSuccess = gotAllSuccess;
                // Posting to the main-looper Handler runs onComplete on the main thread whichever
                // thread the completion came from.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnUploadCompleteListener.onComplete(finalGotAllSuccess, mSuccessArray, mFailArray, getSuccessUrl(",", mSuccessArray), getFailPosition(",", mFailArray));
                    }
                });
            }
        }
    }

    /**
     * SparseArray keeps its keys sorted, so the urls come out in the original list order before
     * ListHelper joins them with the separator. For example, indexes 0 and 2 give the url of file
     * 0, then the url of file 2.
     */
    private String getSuccessUrl (String separator, SparseArray<QiNiuData> dataSparseArray) {
        List<String> pathList = new ArrayList<>();
        for (int i = 0; i < dataSparseArray.size(); i++) {
            QiNiuData qiNiuData = dataSparseArray.valueAt(i);
            pathList.add(qiNiuData.getQiNiuPath());
        }
        return ListHelper.listConvertString(separator, pathList);
    }

    /**
     * Collects the failed indexes in ascending order as strings, e.g. "1" when only the second of
     * three files failed.
     */
    private String getFailPosition (String separator, SparseArray<QiNiuData> dataSparseArray) {
        List<String> poList = new ArrayList<>();
        for (int i = 0; i < dataSparseArray.size(); i++) {
            int po = dataSparseArray.keyAt(i);
            poList.add(po + "");
        }
        return ListHelper.listConvertString(separator, poList);
    }

    /**
     * Resets the counter, both arrays and the file count before starting, and the upload for file
     * i gets listener index i. With an empty list nothing is uploaded and onComplete is never
     * called.
     */
    public void startUnOrderUpload(List<File> fileList, int type, OnUploadCompleteListener listener) {
        mAtomicInteger = new AtomicInteger(0);
        mOnUploadCompleteListener = listener;
        mFileCount = fileList.size();
        mSuccessArray.clear();
        mFailArray.clear();
        for (int i = 0; i < mFileCount; i++) {
            uploadToQiNu(fileList.get(i), type, new QiNiuUploadListener(i));
        }
    }

    public void startUnOrderUpload(File file, int type, OnUploadCompleteListener listener) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        startUnOrderUpload(fileList, type, listener);
    }


    /**
     * Each callback returns the index that the result is stored under.
     */
    public interface OnUploadListener {
        int onSuccess(String localPath, String url);
        int onFail();
    }

    public interface OnUploadCompleteListener {
        void onBefore();
        void onComplete(boolean gotAllSuccess, SparseArray<QiNiuData> successArray, SparseArray<QiNiuData> failArray, String successList, String failList);
    }
}
