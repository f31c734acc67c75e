package com.selritra.mgassistant.ui.adapter.news;

import android.widget.ScrollView;

/**
 * Told when a BaseScrollView has been scrolled to the end of its content.
 */
public interface OnScrollBottomListener {
	void onScrollBottom(ScrollView view);
}
