package com.selritra.widget;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on one keyword of a KeyWordTagsView goes to its OnKeyItemClickListener, if one is set.
 */
class TagClickListener implements View.OnClickListener {

	final KeyWordTagsView owner;
	final TextView tagView;
	final String keyword;

	TagClickListener(KeyWordTagsView owner, TextView tagView, String keyword) {
		this.owner = owner;
		this.tagView = tagView;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View view) {
		if (owner.onKeyItemClickListener != null) {
			owner.onKeyItemClickListener.onKeyItemClick(tagView, keyword);
		}
	}
}
