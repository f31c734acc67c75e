/*
 * Passes a QQ share outcome to the callback held by the ShareDialog singleton, when both exist.
 * Completion maps to onLinkClicked, cancel to onLinkCancelled, and error to onLinkReleased. On
 * completion it also calls PromoApi.loadShare, even when no dialog or dialog callback is set.
 */
package com.selritra.service.logic;

import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.api.PromoApi;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	final QqManager owner;

	QqShareListener(QqManager qqManager) {
		this.owner = qqManager;
	}

	@Override
	public void onCancel() {
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkCancelled();
		}
	}

	@Override
	public void onComplete(Object obj) {
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkClicked();
		}
		PromoApi.getInstance().loadShare();
	}

	@Override
	public void onError(UiError error) {
		if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null) {
			ShareDialog.getInstance().getShareCallback().onLinkReleased();
		}
	}

}
