package com.selritra.mgassistant.ui.floatview.question;

import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;

import java.util.ArrayList;

/**
 * Takes the paths chosen in the picker (the strip's earlier ones included) as the strip's images.
 */
class GotoImageListener implements ArrayListConsumer {

	final GotoQuestionLinearLayout owner;

	GotoImageListener(GotoQuestionLinearLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ArrayList results) {
		owner.bitmapPaths = new ArrayList<String>();
		if (results != null) {
			for (Object path : results) {
				owner.bitmapPaths.add(String.valueOf(path));
			}
		}
		owner.loadBitmaps(owner.bitmapPaths, owner.getWidth());
		owner.rebuildViews();
	}
}
