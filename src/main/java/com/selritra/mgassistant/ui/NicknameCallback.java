/*
 * Applies the nickname dialog's result: the text shows at once, and saveProfile runs only when it
 * differs from the stored nickname.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.StringResultCallback;
import com.selritra.service.logic.AccountManager;

class NicknameCallback implements StringResultCallback {
	final MyInfoView owner;
	NicknameCallback(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public void onResult(String content) {
		this.owner.nicknameView.setText(content);
		// Equal text sends no request; the view keeps the typed value either way.
		if (!AccountManager.getInstance().loginUser.nickname.equals(content)) {
			this.owner.saveProfile(null, content, -1, null);
		}
	}
}
