/*
 * Receives a ConfirmPopup button tap together with the popup itself.
 */
package com.selritra.mgassistant.ui.pop;

import android.view.View;

public interface ButtonClickListener {
	public void onButtonClick(View v, ConfirmPopup popup);
}
