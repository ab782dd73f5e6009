/*
 * Extends BaseData2 with a List of Favorite in ret; setRet stores the caller's list reference, not
 * a copy.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class FavoriteWrapper extends BaseData2
{
	List<Favorite> ret;

	public List<Favorite> getRet()
	{
		return ret;
	}

	public void setRet(List<Favorite> ret)
	{
		this.ret = ret;
	}
	
	
}
