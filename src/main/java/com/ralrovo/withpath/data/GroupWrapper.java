/*
 * Extends BaseData2 with a single Group in ret, which is null until set.
 */
package com.ralrovo.withpath.data;

public class GroupWrapper extends BaseData2
{
	Group ret;

	public Group getRet()
	{
		return ret;
	}

	public void setRet(Group ret)
	{
		this.ret = ret;
	}
	
	
}
