/*
 * Gives trimStack its same-class limit, which is 1 for every class.
 */
package com.selritra.ui.view.manager;

public class ViewTypeResolver {
	
	public static int getViewType(Class viewClass) {
		return 1;
	}

}
