/*
 * Shows the footer's panel together with its picture layout when run, and leaves every other
 * footer view as it was.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

class ShowFooterDetailRunnable implements Runnable
{
	final PostFeedFooterLayout footer;
	
	ShowFooterDetailRunnable(PostFeedFooterLayout footer)
	{
		this.footer = footer;
	}

	@Override
	public void run() 
	{
		footer.panel.setVisibility(View.VISIBLE);
		footer.picLayout.setVisibility(View.VISIBLE);
	}
}
