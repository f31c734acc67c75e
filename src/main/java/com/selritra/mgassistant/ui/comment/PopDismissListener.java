/*
 * Button handler for a ConfirmPopup whose click only dismisses the popup passed in, leaving the
 * owner view untouched.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class PopDismissListener implements ButtonClickListener {
	final FeedPostView2 owner;

	PopDismissListener(FeedPostView2 view) {
		this.owner = view;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup pop) {
		pop.dismiss();
	}
}
