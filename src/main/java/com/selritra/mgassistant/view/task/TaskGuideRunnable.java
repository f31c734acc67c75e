/*
 * Shows a guide mask popup anchored on the icon inside the login layout, but only when showGuide
 * reports it can. Any exception is swallowed, so a failed guide never reaches the caller.
 */
package com.selritra.mgassistant.view.task;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class TaskGuideRunnable implements Runnable {

final TaskView owner;
	
	TaskGuideRunnable(TaskView view) {
		owner = view;
	}
	
	public void run() {
		try {
			View guideAnchor = owner.loginLayout.findViewById(R.id.iv_icon);
		
			GuideMaskPopup popup = new GuideMaskPopup(owner.getContext());
			boolean canShow = popup.showGuide(guideAnchor, "ic_guide_mask_task");
			if (canShow) {
				popup.show();
			}
		} catch (Exception e) {
		}
	}
}
