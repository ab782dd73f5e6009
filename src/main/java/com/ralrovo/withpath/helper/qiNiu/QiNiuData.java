package com.ralrovo.withpath.helper.qiNiu;

import java.io.File;

/**
 * One finished upload of a batch: the local file, its Qiniu url (null when it failed) and its
 * position in the batch.
 */
public class QiNiuData {
    File file;
    String qiNiuPath;
    int position;

    public QiNiuData(File file, String qiNiuPath, int position) {
        this.file = file;
        this.qiNiuPath = qiNiuPath;
        this.position = position;
    }

    public File getFile() {
        return file;
    }

    public String getQiNiuPath() {
        return qiNiuPath;
    }

    public int getPosition() {
        return position;
    }
}
