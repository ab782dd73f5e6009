/*
 * Extends BasePage with an ArrayList of LabelItem in rows, stored and returned by reference.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Label extends BasePage
{
	ArrayList<LabelItem> rows;

	public ArrayList<LabelItem> getRows()
	{
		return rows;
	}

	public void setRows(ArrayList<LabelItem> rows)
	{
		this.rows = rows;
	}
	
	
}
