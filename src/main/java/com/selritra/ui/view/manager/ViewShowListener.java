/*
 * Callback interface with one no-argument method, onViewShow.
 */
package com.selritra.ui.view.manager;

public interface ViewShowListener {
	public void onViewShow();
}
