package org.lorralix.view.swipeback;

import android.view.View;

/**
 * A page that sits in a sliding frame and can be swiped back (com.selritra.ui.view.SwipeBackView).
 */
public interface SwipeBackPage {

	/** The sliding frame that holds the page. */
	public View getAnimView();

	public void scrollTo(int x, int y);
}
