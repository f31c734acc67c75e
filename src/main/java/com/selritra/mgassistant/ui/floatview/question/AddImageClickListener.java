package com.selritra.mgassistant.ui.floatview.question;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.PickImageDialog;

/**
 * The add cell: opens the picture picker (at most 8) with the strip's images chosen.
 */
class AddImageClickListener implements View.OnClickListener {

	final GotoQuestionLinearLayout owner;

	AddImageClickListener(GotoQuestionLinearLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PickImageDialog dialog = new PickImageDialog(owner.getContext(), owner.bitmapPaths);
		dialog.setMaxCount(8);
		dialog.setSelectListener(owner.imageListener);
		dialog.show();
	}
}
