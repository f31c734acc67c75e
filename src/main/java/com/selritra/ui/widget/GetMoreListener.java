/*
 * Callback that LoadListView invokes when a scroll ends at the list's last row.
 */
package com.selritra.ui.widget;

public interface GetMoreListener {
	void onLoadMore();
}
