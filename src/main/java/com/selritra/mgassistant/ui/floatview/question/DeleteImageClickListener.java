package com.selritra.mgassistant.ui.floatview.question;

import android.view.View;

/**
 * The delete mark of the image at index: takes it out of the strip.
 */
class DeleteImageClickListener implements View.OnClickListener {

	final GotoQuestionLinearLayout owner;
	final int index;

	DeleteImageClickListener(GotoQuestionLinearLayout owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (index < owner.bitmapPaths.size()) {
			owner.bitmapCache.remove(owner.bitmapPaths.remove(index));
			owner.rebuildViews();
		}
	}
}
