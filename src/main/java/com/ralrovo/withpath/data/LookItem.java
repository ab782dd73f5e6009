/*
 * Holds a flat record of values as fields, each with a getter and setter that only return or
 * overwrite the field, with no checks and nothing derived. Many fields and their accessors keep
 * underscore names, such as create_time read through getCreate_time, beside camel-case ones like
 * nickName. No field has an initializer, so unset numbers read as 0 and unset Strings as null.
 * Several fields share names with Look, but the two are separate types and nothing here converts
 * between them.
 */
package com.ralrovo.withpath.data;

/**
 * No constructor is declared, so instances start empty and are filled through setters or, for
 * package-private fields, by direct assignment within the package.
 */
public class LookItem {

    /**
     * id is an int here while Look's id is a String, so an id cannot move between the two without
     * conversion, and getId returns 0 when it was never set.
     */
    private int id;
    private String uid;
    private String content;
    private int type;
    /**
     * pics, voice_url, buyer_id, main_road_id, sub_road_id, comment and the fields from
     * receive_amount to video_url are package-private; the rest are private.
     */
    String pics;
    private int status;
    private int audit;
    private String ats;
    private int collects;
    private int comments;
    /**
     * These int fields accept any value through their setters, negatives included, and no bounds
     * are checked.
     */
    private int concerns;
    private int likeds;
    private int anonymous;
    /**
     * coordinate and coordinate_name are two independent Strings, and neither is derived from the
     * other here.
     */
    private String coordinate;
    /**
     * create_time and open_envelope_time are raw longs, and this class does no unit handling or
     * conversion on them.
     */
    private long create_time;
    private String coordinate_name;
    private String remark;
    private String nickName;
    private String head;
    private int flag;
    private String subIcon;
    private String mainIcon;
    private String labels;
    private long open_envelope_time;
    private String title;
    /**
     * relationship starts at 0 here, whereas Look initializes its relationship to -1, so the two
     * classes report different values for an unset relationship.
     */
    private int relationship;
    private int role;
    /**
     * The is_ fields from is_close to is_liked are ints rather than booleans, so their setters
     * accept any int, not just two states.
     */
    private int is_close;
    private int is_collect;
    private int is_concern;
    /**
     * is_comment is an int separate from the comment String declared further down, and setting one
     * does not change the other.
     */
    private int is_comment;
    private int is_liked;
    String voice_url;
    String buyer_id;
    String main_road_id;
    String sub_road_id;
    String comment;

    /**
     * Accessor names copy the underscore field names; for example, getVoice_url reads voice_url.
     */
    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    /**
     * receive_amount, is_envelope, envelope_cover and video_url are declared between accessors,
     * and field order in the class body does not affect how they resolve.
     */
    int receive_amount;
    int is_envelope;
    String envelope_cover;
    String video_url;

    public String getEnvelope_cover() {
        return envelope_cover;
    }

    public void setEnvelope_cover(String envelope_cover) {
        this.envelope_cover = envelope_cover;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getMain_road_id() {
        return main_road_id;
    }

    public void setMain_road_id(String main_road_id) {
        this.main_road_id = main_road_id;
    }

    public String getSub_road_id() {
        return sub_road_id;
    }

    public void setSub_road_id(String sub_road_id) {
        this.sub_road_id = sub_road_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getReceive_amount() {
        return receive_amount;
    }

    public void setReceive_amount(int receive_amount) {
        this.receive_amount = receive_amount;
    }

    public int getIs_envelope() {
        return is_envelope;
    }

    public void setIs_envelope(int is_envelope) {
        this.is_envelope = is_envelope;
    }


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * whos is declared mid-class, and its getter and setter sit at the very end.
     */
    private String whos;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getConcerns() {
        return concerns;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getCoordinate_name() {
        return coordinate_name;
    }

    public void setCoordinate_name(String coordinate_name) {
        this.coordinate_name = coordinate_name;
    }

    /**
     * Returns 0 for an instance whose create_time was never set, because a long field defaults to
     * 0.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getLikeds() {
        return likeds;
    }

    public void setLikeds(int likeds) {
        this.likeds = likeds;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public void setMainIcon(String mainIcon) {
        this.mainIcon = mainIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getOpen_envelope_time() {
        return open_envelope_time;
    }

    public void setOpen_envelope_time(long open_envelope_time) {
        this.open_envelope_time = open_envelope_time;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * reward_amount is declared after these accessors, at the next field line, which Java permits.
     */
    public int getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(int reward_amount) {
        this.reward_amount = reward_amount;
    }

    private int reward_amount;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubIcon() {
        return subIcon;
    }

    public void setSubIcon(String subIcon) {
        this.subIcon = subIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getWhos() {
        return whos;
    }

    public void setWhos(String whos) {
        this.whos = whos;
    }


}
