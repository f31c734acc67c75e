/*
 * Confirm-button handler for the first-praise tip. It reaches the feed view through the praise
 * callback and casts its context to BaseActivity, so the view must be hosted in one. It then
 * pushes the ConvertView page and closes the dialog.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.view.convert.ConvertView;

class OpenConvertListener implements DialogButtonListener {
	final PraiseCallback owner;
	OpenConvertListener(PraiseCallback callback){
		this.owner = callback;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		((BaseActivity) owner.owner.getContext()).pushPage(ConvertView.class, null);
		dialog.dismiss();
	}
}
