/*
 * Extends BaseData with one FriendList in ret, and that FriendList holds the data list.
 */
package com.ralrovo.withpath.data;

public class FriendListWrapper extends BaseData
{
	FriendList ret;

	public FriendList getRet()
	{
		return ret;
	}

	public void setRet(FriendList ret)
	{
		this.ret = ret;
	}
	
	
}
