package org.lorralix.view.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.selritra.ui.view.manager.MFViewManager;

/**
 * The page stack of a BaseActivity: the main page stack (MFViewManager) shown in the given
 * container.
 */
public class ViewStack extends MFViewManager {

	public ViewStack(Context context, ViewGroup container) {
		super(context);
		setContainer(container);
	}
}
