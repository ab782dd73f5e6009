/*
 * Extends BaseData2 with one IsEligibleRet in ret, which is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class IsEligibleWrapper extends BaseData2
{
	IsEligibleRet ret;

	public IsEligibleRet  getRet()
	{
		return ret;
	}

	public void setRet(IsEligibleRet  ret)
	{
		this.ret = ret;
	}
	
	
}
