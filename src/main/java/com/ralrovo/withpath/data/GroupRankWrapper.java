/*
 * Extends BaseData2 with one GroupRankRet, which holds the rank lists, in ret.
 */
package com.ralrovo.withpath.data;

public class GroupRankWrapper extends BaseData2
{
	GroupRankRet ret;

	public  GroupRankRet  getRet()
	{
		return ret;
	}

	public void setRet( GroupRankRet  ret)
	{
		this.ret = ret;
	}
	
	
}
