package org.lorralix.view.manager;

import com.selritra.ui.view.manager.ViewParam;

/**
 * A context that runs a page stack: it opens pages by class or puts made pages on top, and
 * removes, replaces and counts them (index 0 is the bottom).
 */
@SuppressWarnings("rawtypes")
public interface ViewController {

	/** Places the window that shows the stack; only a floating window has bounds of its own. */
	public void setViewBounds(int x, int y, int width, int height, int alpha,
			boolean disableScroll);

	public void addView(ManagedView view);

	public void startView(Class pageClass, ViewParam param);

	public void showView(Class pageClass, ViewParam param);

	public void openPage(Class pageClass, ViewParam param);

	public void pushPage(BasePage page);

	/**
	 * Handles a back press in the stack: false when the top page or the stack took it, true when
	 * nothing is left to go back to, so the activity itself may go back.
	 */
	public boolean canGoBack();

	public BasePage getPageAt(int index);

	public void removePage(BasePage page);

	public int getPageCount();

	/** Puts the page on top in place of the current top. */
	public void replacePage(BasePage page);

	public void clearPages();

	public BasePage getTopPage();

	/** Removes the page whose view id is id. */
	public void removeView(int id);
}
