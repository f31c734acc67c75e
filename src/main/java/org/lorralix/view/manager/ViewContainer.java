package org.lorralix.view.manager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content view of a BaseActivity: the pages of its stack are laid over each other in it.
 */
public class ViewContainer extends FrameLayout {

	public ViewContainer(Context context) {
		super(context);
	}
}
