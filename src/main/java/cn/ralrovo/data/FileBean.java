/*
 * Mutable description of one media item: a local File with a length, a URL, or a drawable resource
 * id. Each constructor sets only its own fields, and the rest keep null or 0.
 */
package cn.ralrovo.data;

import java.io.File;

/**
 * 本地文件（如录音、收藏的图片）或网络地址，附带时长（毫秒）或占位图资源 id。
 */
public class FileBean {

    private File file;
    private String url;
    private long fileLength;
    /**
     * Stays 0 unless the resource-id constructor was used.
     */
    private int resId;

    public FileBean() {
    }

    public FileBean(int resId) {
        this.resId = resId;
    }

    public FileBean(File file, long fileLength) {
        this.file = file;
        this.fileLength = fileLength;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getResId() {
        return resId;
    }
}
