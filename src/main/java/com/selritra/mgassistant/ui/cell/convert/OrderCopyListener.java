/*
 * Copies the code shown in the record cell's order text view to the clipboard and shows a success
 * toast. If any exception is thrown during the copy or the first toast, it prints the stack trace
 * and shows the error toast instead.
 */
package com.selritra.mgassistant.ui.cell.convert;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Coupon;
import com.selritra.util.ToastUtil;

 class OrderCopyListener implements View.OnClickListener {

	final ConvertRecordCell cell;

	 OrderCopyListener(ConvertRecordCell cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		try {
			// The text is read at click time, so the copy matches whatever the cell displays after
			// its latest bind.
			Coupon.copyToClipboard(cell.getContext(),cell.orderNumberText.getText().toString());
			ToastUtil.show(cell.getContext().getString(R.string.toast_copy_success));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(cell.getContext().getString(R.string.toast_copy_error));
		}
	}
}
