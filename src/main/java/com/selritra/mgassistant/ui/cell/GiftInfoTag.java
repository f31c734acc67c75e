/*
 * Holds one selectable tag's id, label text and selected flag, bound to the GiftInfoTagCell that
 * owns it.
 */
package com.selritra.mgassistant.ui.cell;

class GiftInfoTag {
	final GiftInfoTagCell owner;
	int id;
	String text;
	boolean selected = false;

	public GiftInfoTag(GiftInfoTagCell owner, int id, String text, boolean selected) {
		this.owner = owner;
		this.id = id;
		this.text = text;
		this.selected = selected;
	}
}
