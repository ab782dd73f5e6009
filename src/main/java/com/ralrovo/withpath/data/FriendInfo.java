/*
 * Serializable bean for one friend entry: twelve String fields, six int fields and five long time
 * fields, each behind a plain getter and setter. Nothing is validated or derived; every setter
 * stores its argument as given and every getter returns the field directly.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure; adding, removing or retyping a field changes that value, and FriendInfo objects
 * serialized earlier will then fail to deserialize.
 */
public class FriendInfo implements Serializable
{
	/**
	 * These fields have package access, so other classes in com.ralrovo.withpath.data can read or
	 * write them directly without the setters; the private fields declared below cannot be reached
	 * that way.
	 */
	String phone;
	String gotoplaces;
	/**
	 * relation is a String and relationship, declared below, is a separate int; setting one never
	 * changes the other.
	 */
	String relation;
	String impression;
	String memorablethings;
	String knowledge;
	/**
	 * knowtime is declared apart from the private time fields but behaves the same way: it reads 0
	 * until it is set.
	 */
	long knowtime;
	String knowaddress;
	String remarkName;
	private String id, uid, fid;
	String labelling;
	/**
	 * These int fields, like the long time fields below, default to 0, so an unset value reads the
	 * same as an explicit 0.
	 */
	private int blacklist, disturb, relationship, inotsee, othersnot, know;
	private long commentTime, createTime, friendTime, giftTime;
	
	

	public String getMemorablethings ()
    {
        return memorablethings;
    }

    public void setMemorablethings (String memorablethings)
    {
        this.memorablethings = memorablethings;
    }

    public String getKnowledge ()
    {
        return knowledge;
    }

    public void setKnowledge (String knowledge)
    {
        this.knowledge = knowledge;
    }

    public String getGotoplaces ()
    {
        return gotoplaces;
    }

    public void setGotoplaces (String gotoplaces)
    {
        this.gotoplaces = gotoplaces;
    }

    public String getImpression ()
    {
        return impression;
    }

    public void setImpression (String impression)
    {
        this.impression = impression;
    }

    public String getRelation ()
    {
        return relation;
    }

    public void setRelation (String relation)
    {
        this.relation = relation;
    }

    public String getKnowaddress ()
    {
        return knowaddress;
    }

    public void setKnowaddress (String knowaddress)
    {
        this.knowaddress = knowaddress;
    }

    public long getKnowtime ()
    {
        return knowtime;
    }

    public void setKnowtime (long knowtime)
    {
        this.knowtime = knowtime;
    }

    public String getRemarkName ()
    {
        return remarkName;
    }

    public void setRemarkName (String remarkName)
    {
        this.remarkName = remarkName;
    }

    public String getLabelling()
	{
		return labelling;
	}

	public void setLabelling(String labelling)
	{
		this.labelling = labelling;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public int getBlacklist() {
		return blacklist;
	}

	public void setBlacklist(int blacklist) {
		this.blacklist = blacklist;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getDisturb() {
		return disturb;
	}

	public void setDisturb(int disturb) {
		this.disturb = disturb;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public long getFriendTime() {
		return friendTime;
	}

	public void setFriendTime(long friendTime) {
		this.friendTime = friendTime;
	}

	public long getGiftTime() {
		return giftTime;
	}

	public void setGiftTime(long giftTime) {
		this.giftTime = giftTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getInotsee() {
		return inotsee;
	}

	public void setInotsee(int inotsee) {
		this.inotsee = inotsee;
	}

	public int getKnow() {
		return know;
	}

	public void setKnow(int know) {
		this.know = know;
	}

	public int getOthersnot() {
		return othersnot;
	}

	public void setOthersnot(int othersnot) {
		this.othersnot = othersnot;
	}

	public int getRelationship() {
		return relationship;
	}

	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	

}
