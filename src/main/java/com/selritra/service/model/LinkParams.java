package com.selritra.service.model;

/**
 * A link to open with what a content page shows beside it: its title, picture and source.
 */
public class LinkParams {
	public String url = "";
	public String title = "";
	public String imageUrl = "";
	public String coverUrl = "";
	public String source = "";
}
