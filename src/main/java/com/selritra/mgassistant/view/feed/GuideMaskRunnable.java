/*
 * Posted by FeedInfoView 250 ms after onInit; it anchors a guide mask popup on
 * view_feed_follow_guide and shows it only when showGuide returns true.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class GuideMaskRunnable implements Runnable {

	final FeedInfoView host;

	GuideMaskRunnable(FeedInfoView parent) {
		host = parent;
	}

	@Override
	public void run() {
		View anchorView = host.findViewById(R.id.view_feed_follow_guide);
		GuideMaskPopup popup = new GuideMaskPopup(host.getContext());
		if (popup.showGuide(anchorView, "ic_guide_mask_feedinfofollow")) {
			popup.show();
		}
	}
}
