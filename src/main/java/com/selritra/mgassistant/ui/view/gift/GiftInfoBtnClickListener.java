package com.selritra.mgassistant.ui.view.gift;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Coupon;
import com.selritra.util.ToastUtil;

/**
 * Copies the code the button shows (its own or a "tao"ed one) to the clipboard.
 */
class GiftInfoBtnClickListener implements View.OnClickListener {
	final GiftInfoBtn owner;

	GiftInfoBtnClickListener(GiftInfoBtn owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			Coupon.copyToClipboard(owner.getContext(), owner.codeText.getText().toString());
			ToastUtil.showToast(owner.getContext().getString(R.string.txt_copy_success));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(owner.getContext().getString(R.string.txt_copy_failed));
		}
	}
}
