/*
 * Collects one chat message's fields through setters only; nothing reads them back in code,
 * because Gson takes the field names as the JSON keys. Renaming any field, the one-letter ones
 * included, changes the written report.
 */
package com.ralrovo.withpath.data.extra;

/**
 * One chat message flattened (header and body fields side by side) for a report; only written
 * to JSON with Gson.
 */
public class ReportChatMessage {

    String i;
    String s;
    String g;
    int t;
    long d;
    String r;
    String content;
    String head;
    String voiceDuration;
    String fileUrl;
    float imageWidth;
    float imageHeight;
    String extraID;
    String extraDescription;
    /**
     * Primitive fields left unset (lat, lon, imageWidth, imageHeight, t, d, messageType, isMe) are
     * still written as 0 or false. String fields left unset stay null, and a default Gson omits
     * null fields from the output.
     */
    double lat;
    double lon;
    String attachID;
    String nickInGroup;
    /**
     * The JSON key is isMe, taken from the field, even though the setter is named setMe.
     */
    boolean isMe;
    int messageType;

    public void setI(String i) {
        this.i = i;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setG(String g) {
        this.g = g;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setD(long d) {
        this.d = d;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setExtraID(String extraID) {
        this.extraID = extraID;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setAttachID(String attachID) {
        this.attachID = attachID;
    }

    public void setNickInGroup(String nickInGroup) {
        this.nickInGroup = nickInGroup;
    }

    /**
     * Writes isMe; the setter name follows the boolean getter convention rather than the field
     * name.
     */
    public void setMe(boolean me) {
        isMe = me;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
