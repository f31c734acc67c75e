/*
 * Runnable that makes the picker panel and the picture layout visible. It leaves the face layout's
 * visibility unchanged.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ShowPicturePanelRunnable implements Runnable {
	final FeedInfoView owner;
	ShowPicturePanelRunnable(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void run() {
		owner.pickerPanel.setVisibility(View.VISIBLE);
		owner.picLayout.setVisibility(View.VISIBLE);
	}
}
