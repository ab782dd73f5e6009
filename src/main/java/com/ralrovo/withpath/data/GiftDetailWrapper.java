/*
 * Extends BaseData with an ArrayList of Gift in ret; GiftWrapper holds the same element type under
 * BaseData2.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

/**
 * 列表好礼
 */
public class GiftDetailWrapper extends BaseData
{
	ArrayList<Gift> ret;

	public ArrayList<Gift> getRet()
	{
		return ret;
	}

	public void setRet(ArrayList<Gift> ret)
	{
		this.ret = ret;
	}
	
}
