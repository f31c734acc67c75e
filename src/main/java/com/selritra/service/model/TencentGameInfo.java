package com.selritra.service.model;

/**
 * A game of the Tencent game ranking list: icon, title, one-line description and the file its
 * download action fetches.
 */
public class TencentGameInfo {
	public String title = "";
	public String desc = "";
	public String iconUrl = "";
	public String downloadUrl = "";
}
