/*
 * Posted runnable that shows the footer's panel container together with its face layout.
 */
package com.selritra.mgassistant.view.feed;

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
		footer.panelContainer.setVisibility(View.VISIBLE);
		footer.faceLayout.setVisibility(View.VISIBLE);
	}
}
