/*
 * Extends BaseData2 with a single LoginUser held in ret.
 */
package com.ralrovo.withpath.data;

public class LoginUserWrapper extends BaseData2
{
	LoginUser  ret;

	public LoginUser getRet()
	{
		return ret;
	}

	public void setRet(LoginUser ret)
	{
		this.ret = ret;
	}
	
	
}
