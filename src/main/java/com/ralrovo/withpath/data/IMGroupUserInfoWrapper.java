/*
 * Extends BaseData2 with a List of IMGroupUserInfo in ret; getRet returns the stored list, not a
 * copy.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class IMGroupUserInfoWrapper extends BaseData2
{
	List<IMGroupUserInfo> ret;

	public List<IMGroupUserInfo> getRet()
	{
		return ret;
	}

	public void setRet(List<IMGroupUserInfo> ret)
	{
		this.ret = ret;
	}
	
	
}
