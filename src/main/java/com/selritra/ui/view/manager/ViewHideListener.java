/*
 * Callback interface with one no-argument method, onViewHide.
 */
package com.selritra.ui.view.manager;

public interface ViewHideListener {
	public void onViewHide();
}
