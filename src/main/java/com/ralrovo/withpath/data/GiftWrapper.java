/*
 * Extends BaseData2 with a List of Gift in ret, typed as List rather than ArrayList.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GiftWrapper extends BaseData2
{
	List<Gift> ret;

	public List<Gift> getRet()
	{
		return ret;
	}

	public void setRet(List<Gift> ret)
	{
		this.ret = ret;
	}
	
	
	
}
