/*
 * Holds a List of FriendInformation in data; getData and setData pass the list reference through
 * unchanged.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class FriendList
{
	List<FriendInformation> data;

	public List<FriendInformation> getData()
	{
		return data;
	}

	public void setData(List<FriendInformation> data)
	{
		this.data = data;
	}
	
	
}
