/*
 * Extends BaseData2 with an ArrayList of Group in ret; GroupWrapper holds a single Group instead.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class GroupListWrapper extends BaseData2
{
	ArrayList<Group> ret;

	public ArrayList<Group> getRet()
	{
		return ret;
	}

	public void setRet(ArrayList<Group> ret)
	{
		this.ret = ret;
	}
	
	
}
