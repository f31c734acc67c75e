/*
 * Callback with a single no-argument refresh notification.
 */
package com.selritra.ui.widget;

public interface RefreshListener {
	void onRefresh();
}
