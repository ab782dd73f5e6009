/*
 * Extends BaseData2 with one Fortune in ret, which is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class FortuneWrapper extends BaseData2
{
	Fortune ret;

	public Fortune getRet()
	{
		return ret;
	}

	public void setRet(Fortune ret)
	{
		this.ret = ret;
	}
	
	
}
