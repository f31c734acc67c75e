/*
 * One piece of activity text; ActivityInfo sets type to 1 for pieces that held '#' and to 0 for
 * the others.
 */
package com.selritra.service.model;

public class TextSegment
{
	/**
	 * Only 0 and 1 are set in ActivityInfo.
	 */
	public int type = 0;
	public String text = "";

	public TextSegment()
	{
	}
}
