/*
 * Reports a Qzone share outcome with a toast and passes it to ShareDialog's callback when one is
 * set. Success maps to onLinkClicked, cancel to onLinkCancelled, and error to onLinkReleased.
 * Success also calls PromoApi.loadShare, whether or not a dialog exists.
 */
package com.selritra.service.logic;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.api.PromoApi;
import com.selritra.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

	final QqManager owner;

	QzoneShareListener(QqManager qqManager) {
		this.owner = qqManager;
	}

	@Override
	public void onCancel() {
		ToastUtil.show(AppBootstrap.getResourceString(R.string.action_share_cancel));
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkCancelled();
		}
	}

	@Override
	public void onComplete(Object obj) {
		ToastUtil.show(AppBootstrap.getResourceString(R.string.action_share_success));
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkClicked();
		}
		PromoApi.getInstance().loadShare();
	}

	@Override
	public void onError(UiError error) {
		// The toast shows the SDK's error message and detail joined by "--".
		ToastUtil.show(error.errorMessage + "--" + error.errorDetail);
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkReleased();
		}
	}

}
