package com.selritra.service.model;

/**
 * One picture of a banner: its image, its title, and where a tap leads (an app link when
 * isAppLink, else a web link).
 */
public class ImageItem {
	public String imageUrl = "";
	public String title = "";
	public String link = "";
	public boolean isAppLink = false;
}
