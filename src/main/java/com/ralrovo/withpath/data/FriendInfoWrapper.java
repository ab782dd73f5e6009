/*
 * Extends BaseData2 with a single FriendInfo held in ret.
 */
package com.ralrovo.withpath.data;

public class FriendInfoWrapper extends BaseData2
{
	FriendInfo ret;

	public FriendInfo getRet()
	{
		return ret;
	}

	public void setRet(FriendInfo ret)
	{
		this.ret = ret;
	}
	
	
}
