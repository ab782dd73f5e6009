/*
 * Carries a file's list index and returns it from both callbacks, so QiNiuManager can key each
 * result by that index.
 */
package com.ralrovo.withpath.helper.qiNiu;

public class QiNiuUploadListener implements QiNiuManager.OnUploadListener {
    int mPosition;

    public QiNiuUploadListener(int position){
        mPosition = position;
    }

    @Override
    public int onSuccess(String localPath, String url) {
        return mPosition;
    }

    @Override
    public int onFail() {
        return mPosition;
    }
}
