/*
 * Callback interface with one no-argument method, onViewPause.
 */
package com.selritra.ui.view.manager;

public interface ViewPauseListener {
	public void onViewPause();
}
