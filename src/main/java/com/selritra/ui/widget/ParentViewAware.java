/*
 * Lets a component receive a BaseView reference through a single setter.
 */
package com.selritra.ui.widget;

import com.selritra.ui.view.BaseView;

public interface ParentViewAware {

	void setParentView(BaseView baseView);

}
