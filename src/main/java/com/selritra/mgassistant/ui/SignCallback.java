/*
 * Saves the sign dialog's text only when it differs from the stored sign. Unlike NicknameCallback
 * it never sets signView, which is left to ProfileUpdateHandler's show2.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.StringResultCallback;
import com.selritra.service.logic.AccountManager;

class SignCallback implements StringResultCallback {
	final MyInfoView owner;
	SignCallback(MyInfoView owner){
		this.owner=owner;
	}
	@Override
	public void onResult(String content) {
		if (!AccountManager.getInstance().loginUser.sign.equals(content)) {
			this.owner.saveProfile(null, null, -1, content);
		}
	}
	
}
