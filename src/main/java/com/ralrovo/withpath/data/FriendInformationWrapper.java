/*
 * Extends BaseData with one FriendInformation in ret; ret stays null until setRet runs.
 */
package com.ralrovo.withpath.data;

public class FriendInformationWrapper extends BaseData
{
	FriendInformation ret;

	public FriendInformation getRet()
	{
		return ret;
	}

	public void setRet(FriendInformation ret)
	{
		this.ret = ret;
	}
	
	
}
