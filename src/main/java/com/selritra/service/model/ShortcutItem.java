/*
 * A plain holder for a shortcut entry that FeedItem.fromObject can turn into a feed item.
 */
package com.selritra.service.model;

public class ShortcutItem
{
	public String title = "";
	public String description = "";
	public String linkUrl = "";
	public String icon = "";

	/**
	 * Starts every field as "" and takes no JSON input.
	 */
	public ShortcutItem()
	{
	}
}
