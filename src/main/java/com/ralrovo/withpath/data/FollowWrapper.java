/*
 * Extends BaseData, not BaseData2, with a single FollowRet held in ret.
 */
package com.ralrovo.withpath.data;

public class FollowWrapper extends BaseData
{
	FollowRet ret;

	public FollowRet getRet()
	{
		return ret;
	}

	public void setRet(FollowRet ret)
	{
		this.ret = ret;
	}
	
	
	
}
