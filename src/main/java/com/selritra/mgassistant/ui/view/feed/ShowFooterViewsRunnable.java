/*
 * Shows the footer's panel together with its face layout when run, and leaves the picture layout's
 * visibility as it was.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

class ShowFooterViewsRunnable implements Runnable
{
	final PostFeedFooterLayout footer;
	
	ShowFooterViewsRunnable(PostFeedFooterLayout footer)
	{
		this.footer = footer;
	}

	@Override
	public void run() 
	{
		footer.panel.setVisibility(View.VISIBLE);
		footer.faceLayout.setVisibility(View.VISIBLE);
	}
}
