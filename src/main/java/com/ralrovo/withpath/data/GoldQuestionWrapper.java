/*
 * Extends BaseData2 with a single GoldQuestion held in ret.
 */
package com.ralrovo.withpath.data;

public class GoldQuestionWrapper extends BaseData2
{
	GoldQuestion ret;

	public GoldQuestion getRet()
	{
		return ret;
	}

	public void setRet(GoldQuestion ret)
	{
		this.ret = ret;
	}
	
	
}
