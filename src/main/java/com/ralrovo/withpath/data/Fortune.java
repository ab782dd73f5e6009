/*
 * Mutable bean holding the nine fields of one Fortune record, each behind a plain getter and
 * setter with no checks or conversion.
 */
package com.ralrovo.withpath.data;

public class Fortune {

	private String baGuaTuId;
	/**
	 * A primitive long defaults to 0 when never set, so a 0 here reads the same as an unset field;
	 * todayTime below behaves the same way.
	 */
	private long createTime;
	private String guaCi; 
	private  String guaJie;
	private String guaMing;
	private String id;
	/**
	 * Kept as an int rather than a boolean, so any integer passed to setIsFirst is stored
	 * unchanged.
	 */
	private int isFirst;
	private long todayTime;
	private String uid;
	
	public String getBaGuaTuId() {
		return baGuaTuId;
	}
	public void setBaGuaTuId(String baGuaTuId) {
		this.baGuaTuId = baGuaTuId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getGuaCi() {
		return guaCi;
	}
	public void setGuaCi(String guaCi) {
		this.guaCi = guaCi;
	}
	public String getGuaJie() {
		return guaJie;
	}
	public void setGuaJie(String guaJie) {
		this.guaJie = guaJie;
	}
	public String getGuaMing() {
		return guaMing;
	}
	public void setGuaMing(String guaMing) {
		this.guaMing = guaMing;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIsFirst() {
		return isFirst;
	}
	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}
	public long getTodayTime() {
		return todayTime;
	}
	public void setTodayTime(long todayTime) {
		this.todayTime = todayTime;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	
}
