package com.ralrovo.withpath.data.IMData2;

import java.io.File;
import java.io.Serializable;

/**
 * JSON payload of a chat message, stored in IMMessage.m.
 */
public class IMMessageBody implements Serializable {
    /**
     * Status codes are also written back into stored JSON, so existing values must never be
     * renumbered.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_DELETE = 3;
    public static final int STATUS_CANCEL = 4;
    /**
     * Spelled STATUE; keep the spelling, because references use this name.
     */
    public static final int STATUE_SILENT = 5;
    public static final int STATUS_NO_FRIEND = 6;    //对方已不是你的好友
    public static final int STATUS_NO_IN_GROUP = 7;  //对方已不在群内

    public static final int STATUS_BLACK = 8;          //被拉黑

    /**
     * Statuses 9 to 12 apply only to casual-browse chats.
     */
    public static final int STATUS_RANDOM_UN_READ = 9;  //随便看看，对方没有读到
    public static final int STATUS_RANDOM_HAS_READ = 10;// 随便看看，对方已读
    public static final int STATUS_RANDOM_MSG_FAIL = 11; //随便看看，信息未回传成功
    public static final int STATUS_RANDOM_MSG_NO_RELATIONSHIP = 12;//随便看看，对方不存在好友关系和跟你缘分关系，爱答不答

    public static final int STATUS_NOT_IN_CHAT_ROOM =13;  //不在聊天室

    /**
     * -1 means no status has been set yet, and it is not one of the constants above.
     */
    int status = -1;                //消息状态，该状态只作为本地消息状态标识
    String attachID;     //录音，图片，视频，推文id
    String content;      //信息内容
    String head;        //头像
    int messageType; //信息类型
    String voiceDuration; //录音时长
    String fileUrl;     //录音，图片，视频等OSS路径。
    String nickInGroup; //群里的昵称
    String name;       // 昵称
    float imageWidth;  //图片宽
    float imageHeight;  //图片高

    double lat;         //位置纬度
    double lon;         //位置经度
    String extraID;    //位置id
    String extraDescription; //位置描述
    boolean isDelay;             //延时状态
    boolean isClickRedBag = false;  //单聊红包是否被点击

    /**
     * Gson and Serializable will try to write this File along with the rest of the body.
     */
    File locationFile;        //位置瓦片，本地文件
    String locationFileUrl;      //位置瓦片，oss路径


    public File getLocationFile() {
        return locationFile;
    }

    public void setLocationFile(File locationFile) {
        this.locationFile = locationFile;
    }

    public String getLocationFileUrl() {
        return locationFileUrl;
    }

    public void setLocationFileUrl(String locationFileUrl) {
        this.locationFileUrl = locationFileUrl;
    }

    public boolean isClickRedBag() {
        return isClickRedBag;
    }

    public void setClickRedBag(boolean clickRedBag) {
        isClickRedBag = clickRedBag;
    }

    public String getNickInGroup() {
        return nickInGroup;
    }

    public void setNickInGroup(String nickInGroup) {
        this.nickInGroup = nickInGroup;
    }

    public String getAttachID() {
        return attachID;
    }

    public void setAttachID(String attachID) {
        this.attachID = attachID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
    //位置详情，在扩展字段。

    public String getExtraID() {
        return extraID;
    }

    public void setExtraID(String extraID) {
        this.extraID = extraID;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
