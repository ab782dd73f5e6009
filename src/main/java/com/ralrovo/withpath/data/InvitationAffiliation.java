/*
 * Mutable bean for one InvitationAffiliation: a long creation time plus six String fields, each
 * behind a plain getter and setter with no checks.
 */
package com.ralrovo.withpath.data;

public class InvitationAffiliation {
	/**
	 * createTime is a primitive long, so it reads 0 until set, while the String fields read null.
	 */
	private long createTime;
	private String createUid;
	private String id;
	private String locationBackground;
	private String locationContent;
	private String locationHead;
	/**
	 * The four location fields are independent; setting one never fills or clears another.
	 */
	private String locationName;
	
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getCreateUid() {
		return createUid;
	}
	public void setCreateUid(String createUid) {
		this.createUid = createUid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLocationBackground() {
		return locationBackground;
	}
	public void setLocationBackground(String locationBackground) {
		this.locationBackground = locationBackground;
	}
	public String getLocationContent() {
		return locationContent;
	}
	public void setLocationContent(String locationContent) {
		this.locationContent = locationContent;
	}
	public String getLocationHead() {
		return locationHead;
	}
	public void setLocationHead(String locationHead) {
		this.locationHead = locationHead;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
	
}
