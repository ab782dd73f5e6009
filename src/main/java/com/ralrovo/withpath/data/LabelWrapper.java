/*
 * Extends BaseData with one Label, which carries the LabelItem rows, in ret.
 */
package com.ralrovo.withpath.data;

public class LabelWrapper extends BaseData
{
	Label ret;

	public Label getRet()
	{
		return ret;
	}

	public void setRet(Label ret)
	{
		this.ret = ret;
	}
	
	
	
}
