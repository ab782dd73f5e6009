/*
 * Extends BaseData2 with a single Invitation held in ret.
 */
package com.ralrovo.withpath.data;

public class InvitationWrapper extends BaseData2
{
	 
	Invitation ret;

	public Invitation getRet()
	{
		return ret;
	}

	public void setRet(Invitation ret)
	{
		this.ret = ret;
	}
	
	
}
