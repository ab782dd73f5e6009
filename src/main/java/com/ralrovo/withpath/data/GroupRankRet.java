/*
 * Bean that groups GroupRank values as three List fields and three single GroupRank fields, each
 * with a plain getter and setter.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GroupRankRet
{
	/**
	 * Each field is set on its own, and no setter keeps a single entry in step with any list, so
	 * the fields can hold unrelated values or stay null.
	 */
	List<GroupRank> rankList;
	GroupRank self;
	GroupRank mycon;
	List<GroupRank> con;
	GroupRank myGroup;
	List<GroupRank> group;
	public List<GroupRank> getRankList()
	{
		return rankList;
	}
	public void setRankList(List<GroupRank> rankList)
	{
		this.rankList = rankList;
	}
	public GroupRank getSelf()
	{
		return self;
	}
	public void setSelf(GroupRank self)
	{
		this.self = self;
	}
	public GroupRank getMycon()
	{
		return mycon;
	}
	public void setMycon(GroupRank mycon)
	{
		this.mycon = mycon;
	}
	public List<GroupRank> getCon()
	{
		return con;
	}
	public void setCon(List<GroupRank> con)
	{
		this.con = con;
	}
	public GroupRank getMyGroup()
	{
		return myGroup;
	}
	public void setMyGroup(GroupRank myGroup)
	{
		this.myGroup = myGroup;
	}
	public List<GroupRank> getGroup()
	{
		return group;
	}
	public void setGroup(List<GroupRank> group)
	{
		this.group = group;
	}
	
	
	
}
