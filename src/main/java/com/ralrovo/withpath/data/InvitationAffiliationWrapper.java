/*
 * Extends BaseData with one InvitationAffiliation in ret; ret stays null until setRet runs.
 */
package com.ralrovo.withpath.data;

public class InvitationAffiliationWrapper extends BaseData
{
	InvitationAffiliation ret;

	public InvitationAffiliation getRet()
	{
		return ret;
	}

	public void setRet(InvitationAffiliation ret)
	{
		this.ret = ret;
	}
	
	
}
