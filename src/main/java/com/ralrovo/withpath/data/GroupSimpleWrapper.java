/*
 * Extends BaseData2 with a List of GroupSimple in ret, passed through by reference.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GroupSimpleWrapper extends BaseData2
{
	List<GroupSimple> ret;

	public List<GroupSimple> getRet()
	{
		return ret;
	}

	public void setRet(List<GroupSimple> ret)
	{
		this.ret = ret;
	}
	
	
}
