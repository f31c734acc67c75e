/*
 * Open button of the Activity-mode link prompt. It closes the popup, then shows the stored URL in
 * a notice view started from the cell's Context.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.ui.view.manager.ViewLauncher;

class RightTextOpenConfirmListener implements ButtonClickListener {
	final ChatRightTextLinkHandler owner;
	final String text;

	RightTextOpenConfirmListener(ChatRightTextLinkHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
		ViewLauncher.openNotice(owner.cell.getContext(), AppBootstrap.getResourceString(R.string.notice),
				text);
	}
}
