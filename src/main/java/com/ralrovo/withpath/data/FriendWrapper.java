/*
 * Extends BaseData with one Friend in ret, whose follow list carries FriendItem entries.
 */
package com.ralrovo.withpath.data;

public class FriendWrapper extends BaseData
{
	Friend ret;

	public Friend getRet()
	{
		return ret;
	}

	public void setRet(Friend ret)
	{
		this.ret = ret;
	}
	
	
}
