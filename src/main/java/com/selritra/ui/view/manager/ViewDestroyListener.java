/*
 * Callback interface with one no-argument method, onViewDestroy.
 */
package com.selritra.ui.view.manager;

public interface ViewDestroyListener {
	public void onViewDestroy();
}
