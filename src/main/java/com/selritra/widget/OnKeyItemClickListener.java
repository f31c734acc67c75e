package com.selritra.widget;

import android.view.View;

/**
 * Told which keyword of a KeyWordTagsView was tapped.
 */
public interface OnKeyItemClickListener {
	void onKeyItemClick(View view, String keyword);
}
