package com.selritra.mgassistant.ui.pop;

import android.graphics.drawable.Drawable;

/**
 * One PopMenuWindow row: its text, optional icons beside it and the id the click listener gets.
 */
public class MenuItem2 {
	public String text;
	public Drawable leftDrawable;
	public Drawable rightDrawable;
	public int id;

	public MenuItem2(String text, Drawable leftDrawable, Drawable rightDrawable, int id) {
		this.text = text;
		this.leftDrawable = leftDrawable;
		this.rightDrawable = rightDrawable;
		this.id = id;
	}
}
