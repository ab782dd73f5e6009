/*
 * Extends BaseData2 with an ArrayList of FriendItem in ret, stored and returned as the same
 * reference without copying.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class FriendItemWrapper extends BaseData2
{
	ArrayList<FriendItem> ret;

	public ArrayList<FriendItem> getRet()
	{
		return ret;
	}

	public void setRet(ArrayList<FriendItem> ret)
	{
		this.ret = ret;
	}
	
	
}
