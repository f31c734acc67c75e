/*
 * Posted by ProfileView after init; shows a guide mask popup anchored on the exchange text only
 * when showGuide returns true.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class ProfileGuideTask implements Runnable {

	final ProfileView profileView;
	
	ProfileGuideTask(ProfileView profileView) {
		this.profileView = profileView;
	}

	@Override
	public void run() {
		GuideMaskPopup mask = new GuideMaskPopup(profileView.getContext());
		if (mask.showGuide(profileView.exchangeText, "ic_guide_mask_userduihuanzhongxin")) {
			mask.show();
		}
	}
}
