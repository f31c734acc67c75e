/*
 * Saves the option chosen in the sex dialog only when it differs from loginUser.sex, passing null
 * and -1 elsewhere so only gender is sent.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.IntSelectCallback;
import com.selritra.service.logic.AccountManager;

class SexCallback  implements IntSelectCallback {
	final MyInfoView owner;
	SexCallback(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public void onSelect(int option) {
		if (AccountManager.getInstance().loginUser.sex != option) {
			this.owner.saveProfile(null, null, option, null);
		}
	}
}
