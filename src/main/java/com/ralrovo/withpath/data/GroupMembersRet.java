/*
 * Holds one List of GroupOrRoadMembers in viewMembers; the getter returns the stored list itself,
 * so edits to it are seen by every holder of that reference.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class GroupMembersRet
{
	List<GroupOrRoadMembers> viewMembers;

	public List<GroupOrRoadMembers> getViewMembers()
	{
		return viewMembers;
	}

	public void setViewMembers(List<GroupOrRoadMembers> viewMembers)
	{
		this.viewMembers = viewMembers;
	}
	
	
	
}
