/*
 * Plain holder for one emoji: its id, drawable resource and name.
 */
package com.selritra.mgassistant.ui;

public class EmojiItem {
	public int emojiId = 0;
	public int imageResId;
	public String emojiName = "";
}
