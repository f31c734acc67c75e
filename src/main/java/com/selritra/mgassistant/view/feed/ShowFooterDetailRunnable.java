/*
 * Posted runnable that shows the footer's panel container together with its picture-choosing
 * layout.
 */
package com.selritra.mgassistant.view.feed;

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
		footer.panelContainer.setVisibility(View.VISIBLE);
		footer.chosePicLayout.setVisibility(View.VISIBLE);
	}
}
