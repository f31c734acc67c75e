package com.selritra.mgassistant.ui.widget;

import android.graphics.Rect;
import android.widget.TextView;

/**
 * One tag of RandomTags: its text, and the view and place that setData gives it.
 */
public class TagItem {
	public String text;
	Rect rect;
	TextView view;

	public TagItem(String text) {
		this.text = text;
	}
}
