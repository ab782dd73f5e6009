/*
 * A value holder for one emoticon. Each constructor fills only the fields for its kind and leaves
 * the rest at null or 0.
 */
package com.ralrovo.withpath.widget.chat;

/**
 * 一个表情。文字表情有图标地址和 "[微笑]" 这样的标签；语音表情（SystemVoiceData）有图片、
 * 语音资源、语音文件名和秒数，每组第一项是组头，语音资源为 -1，文件名和秒数为 null。
 */
public class EmoticonEntity {

    String content;
    String iconUri;
    /**
     * For text emoticons, resId and voiceId stay 0 and fileName and fileTime stay null, because
     * that constructor never sets them.
     */
    int resId;
    int voiceId;
    String fileName;
    String fileTime;

    /**
     * 文字表情
     */
    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    /**
     * 语音表情
     */
    public EmoticonEntity(String content, int resId, int voiceId, String fileName, String fileTime) {
        // For voice emoticons, iconUri stays null.
        this.content = content;
        this.resId = resId;
        this.voiceId = voiceId;
        this.fileName = fileName;
        this.fileTime = fileTime;
    }

    public String getContent() {
        return content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public int getResId() {
        return resId;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileTime() {
        return fileTime;
    }
}
