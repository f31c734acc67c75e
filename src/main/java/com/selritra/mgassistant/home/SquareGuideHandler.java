/*
 * Handles the delayed message 0 sent by SquareView.showGuide, hiding the guide image and clearing
 * its drawable; any other message is ignored.
 */
package com.selritra.mgassistant.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SquareGuideHandler extends Handler {

	final SquareView squareView;
	
	SquareGuideHandler(SquareView squareView) {
		this.squareView = squareView;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch(message.what) {
		case 0:
			// Clearing the drawable also drops the view's reference to the guide image after it is
			// hidden.
			if (squareView.guideImage != null) {
				squareView.guideImage.setVisibility(View.GONE);
				squareView.guideImage.setImageDrawable(null);
			}
			break;
		default:
			break;
		}
	}
}
