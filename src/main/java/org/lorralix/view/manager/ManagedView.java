package org.lorralix.view.manager;

/**
 * A page view kept in a page stack. The main stack's pages (com.selritra.ui.view.BaseView) are
 * managed views.
 */
public interface ManagedView {

	/** Whether the page has been shown since it was made. */
	public boolean getShown();

	/** Readies the page to be drawn again (its images reloaded) before it shows. */
	public void prepareShow();

	public void onShow();

	public void setVisibility(int visibility);
}
