/*
 * Extends BaseData with one GoldenRet in ret, which is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class GoldenWrapper extends BaseData
{
	GoldenRet ret;

	public GoldenRet getRet()
	{
		return ret;
	}

	public void setRet(GoldenRet ret)
	{
		this.ret = ret;
	}
	
	
}
