/*
 * Extends BaseData2 with a List of GroupOrRoadMembers held directly in ret, not nested inside a
 * GroupMembersRet.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GroupOrRoadMembersWrapper extends BaseData2
{
	List<GroupOrRoadMembers> ret;

	public List<GroupOrRoadMembers> getRet()
	{
		return ret;
	}

	public void setRet(List<GroupOrRoadMembers> ret)
	{
		this.ret = ret;
	}
	
	
	
	
}
