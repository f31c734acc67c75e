package com.selritra.mgassistant.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Sets the level again once the view may have been sized, so it is drawn at its real height.
 */
class LevelHandler extends Handler {
	final UserLevelCell owner;

	LevelHandler(UserLevelCell owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.setLevel(owner.level);
	}
}
