package org.lorralix.view.manager;

/**
 * A context that hosts a page stack: it opens pages and tells which pages it holds, counted from
 * the bottom of the stack.
 */
public interface ViewStackManager extends ViewHost {

	public int getViewCount();

	public ManagedView getViewAt(int index);

	/** The top page, or null when the stack is empty. */
	public ManagedView getCurrentView();
}
