/*
 * Holds one record's values as plain fields, each with a getter that returns it and a setter that
 * overwrites it, and nothing is computed or checked. A new instance has numeric fields at zero and
 * reference fields at null, except relationship, which starts at -1, and isRecommend, which is set
 * explicitly to 0. Many fields are package-private, so code in com.ralrovo.withpath.data can read
 * or write them directly without the accessors. Identifiers such as id, uid, fkId and
 * envelopeRelatedId are Strings here, and the times are longs.
 */
package com.ralrovo.withpath.data;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and every value arrives
 * through a setter or by direct field access from the package.
 */
public class Look {
    /**
     * id and uid are both Strings, unlike LookItem, whose id is an int, so copying an id between
     * the two needs an explicit conversion.
     */
    private String id;
    private String uid;
    private String content;
    /**
     * type is an int here, while MainRoad stores its type as a String.
     */
    private int type;
    /**
     * pics is a single String, and this class does not split or parse it.
     */
    String pics;
    int status;
    int audit;
    /**
     * hotValue, likes, comments and the other int fields have no bounds, so a setter stores a
     * negative value exactly as given.
     */
    private int hotValue;
    private int anonymous;
    private int comments;
    /**
     * createTime and updateTime are raw longs, and this class does no unit conversion and enforces
     * no order between them.
     */
    private long createTime;
    private long updateTime;
    String coordinateName;
    private String nickName;
    private String head;
    private int flag;
    private String mainIcon;
    private String mainName;
    /**
     * Like pics, status and several others, this field is package-private, so package code can
     * change it without calling setOpenEnvelopeTime.
     */
    long openEnvelopeTime;
    String labels;
    String belongGroups;
    String belongRoadId;
    String belongRoadName;
    private String envelopeRelatedId;
    String title;
    private int role;
    private int isMy;
    private int isLiked;
    int isCollect;
    private int isEnvelope;
    private int likes;
    private int videos;
    private int whetherComment;
    int isNeedPay;
    int isBuy;
    String videoUrl;
    String voiceUrl;
    /**
     * Starts at -1 instead of the int default 0, so a new instance reports -1 from getRelationship
     * until setRelationship runs; LookItem's relationship has no initializer and starts at 0.
     */
    int relationship = -1;
    private int receiveAmount;
    private int rewardAmount;
    String envelopeCover;
    /**
     * The explicit 0 matches Java's default for int, so removing it would change nothing at
     * runtime.
     */
    int isRecommend =  0;

    /**
     * labelId, level, mainRoadId, views, fkId and receives are declared after their accessors;
     * Java resolves fields from anywhere in the class body, so this order has no effect.
     */
    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    String labelId;

    public String getBelongRoadId() {
        return belongRoadId;
    }

    public void setBelongRoadId(String belongRoadId) {
        this.belongRoadId = belongRoadId;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getBelongRoadName() {
        return belongRoadName;
    }

    public void setBelongRoadName(String belongRoadName) {
        this.belongRoadName = belongRoadName;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getBelongGroups() {
        return belongGroups;
    }

    public void setBelongGroups(String belongGroups) {
        this.belongGroups = belongGroups;
    }


    /**
     * One of two setIsBuy overloads: an int argument such as setIsBuy(1) binds here at compile
     * time because it needs no boxing, and getIsBuy at the end of the class reads the field that
     * both overloads write.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMainRoadId() {
        return mainRoadId;
    }

    public void setMainRoadId(String mainRoadId) {
        this.mainRoadId = mainRoadId;
    }

    int level;


    String mainRoadId;

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOpenEnvelopeTime() {
        return openEnvelopeTime;
    }

    public void setOpenEnvelopeTime(long openEnvelopeTime) {
        this.openEnvelopeTime = openEnvelopeTime;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    int views;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnvelopeRelatedId() {
        return envelopeRelatedId;
    }

    public void setEnvelopeRelatedId(String envelopeRelatedId) {
        this.envelopeRelatedId = envelopeRelatedId;
    }

    /**
     * fkId is private, unlike the package-private labelId, so outside this class it can be reached
     * only through this getter and setFkId.
     */
    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    private String fkId;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsEnvelope() {
        return isEnvelope;
    }

    public void setIsEnvelope(int isEnvelope) {
        this.isEnvelope = isEnvelope;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public void setMainIcon(String mainIcon) {
        this.mainIcon = mainIcon;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(int receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getVideos() {
        return videos;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public int getWhetherComment() {
        return whetherComment;
    }

    public void setWhetherComment(int whetherComment) {
        this.whetherComment = whetherComment;
    }

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(int isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getEnvelopeCover() {
        return envelopeCover;
    }

    public void setEnvelopeCover(String envelopeCover) {
        this.envelopeCover = envelopeCover;
    }

    public int getReceives() {
        return receives;
    }

    public void setReceives(int receives) {
        this.receives = receives;
    }

    int receives;

    /**
     * This getter sits apart from setIsBuy(int) but reads the same isBuy field, so it returns
     * whichever overload wrote last.
     */
    public int getIsBuy() {
        return isBuy;
    }

    /**
     * Unboxes the Integer into the int field: an Integer variable or a null literal selects this
     * overload, and a null argument throws NullPointerException before isBuy changes.
     */
    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }
}
