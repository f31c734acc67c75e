/*
 * Open button of the overlay-mode link prompt. It closes the popup and shows the stored URL as a
 * notice in a text window on the anchor view's manager, without checking the adapter, anchor view
 * or manager for null again.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;

class RightTextAppOpenListener implements ButtonClickListener {
	final ChatRightTextLinkHandler owner;
	final String text;

	RightTextAppOpenListener(ChatRightTextLinkHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
		WindowLauncher.openTextView(owner.cell.adapter.getAnchorView().getManager(),
				AppBootstrap.getResourceString(R.string.notice), text);
	}
}
