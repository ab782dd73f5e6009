/*
 * Extends BaseData2 with one Favorite held in ret, which is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class FavoriteSingleWrapper extends BaseData2
{
	 
	Favorite ret;

	public Favorite getRet()
	{
		return ret;
	}

	public void setRet(Favorite ret)
	{
		this.ret = ret;
	}
	
	
}
