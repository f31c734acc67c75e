/*
 * Contract used by PinnedHeaderListView: report a header state per position and fill in the header
 * view.
 */
package com.selritra.ui.widget;

import android.view.View;

public interface PinnedHeaderAdapter {
	public void configureHeader(View header, int position, int alpha);

	public int getHeaderState(int position);
}
