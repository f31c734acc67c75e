/*
 * Lets callers open a view class with parameters or close the top view.
 */
package com.selritra.mgassistant.window.manager;

import com.selritra.ui.view.manager.ViewParam;

public interface ViewManager {
	void open(Class clazz,ViewParam param);
	void pop();
}
