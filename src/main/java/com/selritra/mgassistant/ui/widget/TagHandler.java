package com.selritra.mgassistant.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Hands a tag list that arrived before layout back to setData once the delay has passed.
 */
class TagHandler extends Handler {
	final RandomTags owner;

	TagHandler(RandomTags owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.setData((ArrayList<TagItem>) msg.obj);
	}
}
