package org.lorralix.view.manager;

import com.selritra.ui.view.manager.ViewParam;

/**
 * A context that opens pages by class: the activity that hosts a page stack.
 */
public interface ViewHost {

	@SuppressWarnings("rawtypes")
	public void showView(Class view, ViewParam param);
}
