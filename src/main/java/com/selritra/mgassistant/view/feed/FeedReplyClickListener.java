/*
 * Cell action callback that simulates a click on the view's reply button, so both paths run the
 * same click handler.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.ui.cell.feed.ActionCallback;

class FeedReplyClickListener implements ActionCallback {
	
	final FeedInfoView owner;
	
	FeedReplyClickListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onAction() {
		owner.replyButton.performClick();
	}
}
