/*
 * Button handler for a ConfirmPopup that dismisses the popup it was given and does nothing else on
 * the click.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class CancelPopListener implements ButtonClickListener {
	final FeedPostView2 owner;

	CancelPopListener(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup pop) {
		pop.dismiss();
	}
}
