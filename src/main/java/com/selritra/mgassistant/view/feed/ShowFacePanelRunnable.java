/*
 * Runnable that makes the picker panel and the face layout visible. It leaves the picture layout's
 * visibility unchanged.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ShowFacePanelRunnable implements Runnable {
	final FeedInfoView owner;
	ShowFacePanelRunnable(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void run() {
		owner.pickerPanel.setVisibility(View.VISIBLE);
		owner.faceLayout.setVisibility(View.VISIBLE);
	}
}
