/*
 * Holds one ArrayList of FriendItem in follow; getFollow returns that same list, not a copy.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Friend
{
	ArrayList<FriendItem> follow;

	public ArrayList<FriendItem> getFollow()
	{
		return follow;
	}

	public void setFollow(ArrayList<FriendItem> follow)
	{
		this.follow = follow;
	}
	
	
	
}
