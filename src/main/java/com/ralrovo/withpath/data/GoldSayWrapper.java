/*
 * Extends BaseData2 with a List of GoldenSay in ret; setRet keeps the given list reference itself.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GoldSayWrapper extends BaseData2
{
	List<GoldenSay> ret;

	public List<GoldenSay> getRet()
	{
		return ret;
	}

	public void setRet(List<GoldenSay> ret)
	{
		this.ret = ret;
	}
	
	
	
}
