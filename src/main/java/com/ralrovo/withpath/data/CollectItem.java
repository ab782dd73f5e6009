/*
 * Flat record of one CollectItem that mixes general fields such as content, counters, flags and
 * icons with two prefixed groups, user_collect and user_favorites, each of which has its own time,
 * int id and String uid. Every field is private, with a getter and setter that pass the value
 * through unchanged. The snake_case accessors such as getBuyer_id yield bean property names like
 * buyer_id, so a reflection-based mapper that matches on those names needs keys spelled the same
 * way.
 */
package com.ralrovo.withpath.data;

public class CollectItem {

    /**
     * An integer flag rather than a boolean; any int is accepted, and the value is 0 until set.
     */
    private int anonymous;
    /**
     * Numeric ids here are ints, while the uid fields are Strings, so the two kinds are not
     * interchangeable.
     */
    private int buyer_id;
    /**
     * Counters are plain ints with no lower bound; their setters store negative values as given.
     */
    private int collects;
    private int comments;
    private int concerns;
    private String content;
    /**
     * A primitive long, so an unset time reads 0 rather than null.
     */
    private long create_time;
    private String favorite_name;
    private int flag;
    private String head;
    private int id;
    /**
     * The is_ prefixed fields are ints, not booleans, so callers test them against specific
     * numbers; each starts at 0.
     */
    private int is_collect;
    private int is_comment;
    private int is_concern;
    private int is_envelope;
    private int is_liked;
    private int likeds;
    private String mainIcon;
    private String nickName;
    /**
     * pics is one String, not a list.
     */
    private String pics;
    private int relationship;
    /**
     * Held as an int, so no fractional amount can be stored.
     */
    private int reward_amount;
    private int role;
    private int status;
    private String subIcon;
    private int type;
    private String uid;
    /**
     * A second timestamp for the user_collect group, kept separate from create_time; both are
     * primitive longs.
     */
    private long user_collect_create_time;
    /**
     * user_collect_id and user_collect_look_id are separate ints; the second has its own setter
     * and is not derived from id.
     */
    private int user_collect_id;
    private int user_collect_look_id;
    private String user_collect_uid;
    /**
     * The user_favorites group mirrors user_collect, with its own time, int id and String uid.
     */
    private long user_favorites_create_time;
    private int user_favorites_id;
    private String user_favorites_uid;


    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getFavorite_name() {
        return favorite_name;
    }

    public void setFavorite_name(String favorite_name) {
        this.favorite_name = favorite_name;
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

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * Because the field is an int, the accessor is getIs_collect rather than an is-prefixed
     * getter, which gives the property name is_collect.
     */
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

    public int getIs_envelope() {
        return is_envelope;
    }

    public void setIs_envelope(int is_envelope) {
        this.is_envelope = is_envelope;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(int reward_amount) {
        this.reward_amount = reward_amount;
    }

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

    public long getUser_collect_create_time() {
        return user_collect_create_time;
    }

    public void setUser_collect_create_time(long user_collect_create_time) {
        this.user_collect_create_time = user_collect_create_time;
    }

    public int getUser_collect_id() {
        return user_collect_id;
    }

    public void setUser_collect_id(int user_collect_id) {
        this.user_collect_id = user_collect_id;
    }

    public int getUser_collect_look_id() {
        return user_collect_look_id;
    }

    public void setUser_collect_look_id(int user_collect_look_id) {
        this.user_collect_look_id = user_collect_look_id;
    }

    public String getUser_collect_uid() {
        return user_collect_uid;
    }

    public void setUser_collect_uid(String user_collect_uid) {
        this.user_collect_uid = user_collect_uid;
    }

    public long getUser_favorites_create_time() {
        return user_favorites_create_time;
    }

    public void setUser_favorites_create_time(long user_favorites_create_time) {
        this.user_favorites_create_time = user_favorites_create_time;
    }

    public int getUser_favorites_id() {
        return user_favorites_id;
    }

    public void setUser_favorites_id(int user_favorites_id) {
        this.user_favorites_id = user_favorites_id;
    }

    public String getUser_favorites_uid() {
        return user_favorites_uid;
    }

    /**
     * Like every setter here, this one does no null check: a null String is stored and later
     * returned by getUser_favorites_uid.
     */
    public void setUser_favorites_uid(String user_favorites_uid) {
        this.user_favorites_uid = user_favorites_uid;
    }

}
