/*
 * Click handler for the copy control in GiftInfoBtn: copies whatever codeText shows at click time
 * to the clipboard and toasts success or failure.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Coupon;
import com.selritra.util.ToastUtil;

class CopyTaohaoListener implements View.OnClickListener {
	final GiftInfoBtn owner;
	
	CopyTaohaoListener(GiftInfoBtn owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any exception while reading the text or copying is caught here and reported as a failure
		// toast, so it never reaches the view.
		try {
			Coupon.copyToClipboard(owner.getContext(), owner.codeText.getText().toString());
			ToastUtil.showToast(owner.getContext().getString(R.string.txt_copy_success));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(owner.getContext().getString(R.string.txt_copy_failed));
		}
	}
}
