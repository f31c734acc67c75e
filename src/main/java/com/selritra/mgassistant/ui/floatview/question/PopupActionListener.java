package com.selritra.mgassistant.ui.floatview.question;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

/**
 * The button of a QuestionCell's log-in prompt: closes the prompt.
 */
class PopupActionListener implements ButtonClickListener {

	final QuestionCell owner;

	PopupActionListener(QuestionCell owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup popup) {
		popup.dismiss();
	}
}
