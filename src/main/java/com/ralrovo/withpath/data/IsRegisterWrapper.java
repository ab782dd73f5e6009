/*
 * Extends BaseData with one IsRegister in ret, which is null until set.
 */
package com.ralrovo.withpath.data;

public class IsRegisterWrapper extends BaseData
{
	IsRegister ret;

	public IsRegister getRet()
	{
		return ret;
	}

	public void setRet(IsRegister ret)
	{
		this.ret = ret;
	}
	
	
}
