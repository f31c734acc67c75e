/*
 * Handles taps on links in a right-side chat text cell, and picks how to open the URL from the
 * kind of Context the cell is in. In an Activity, app links go to UrlRouter, trusted URLs open in
 * a notice view, and any other URL is first confirmed through a ConfirmPopup. In an Application
 * context the same three cases use the window manager of the adapter's anchor view instead. The
 * popup buttons are wired to small listener classes that hold this handler and the URL.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.OnLinkClickListener;
import com.selritra.util.SpannableUtil;

class ChatRightTextLinkHandler implements OnLinkClickListener {

	final ChatRightTextCell cell;

	ChatRightTextLinkHandler(ChatRightTextCell cell) {
		this.cell = cell;
	}

	@Override
	public void onLinkClick(final String url) {
		if (cell.getContext() instanceof Activity) {
			if (SpannableUtil.isAppLink(url)) {
				UrlRouter.openUrl(cell.getContext(), url);
			} else if (SpannableUtil.isTrustedUrl(url)) {
				ViewLauncher.openNotice(cell.getContext(),
						AppBootstrap.getResourceString(R.string.notice), url);
			}
			// 其它情况需提示用户
			else {
				ConfirmPopup confirmPopup = new ConfirmPopup(cell.getContext());
				confirmPopup.setTitle(AppBootstrap.getResourceString(R.string.alert));
				confirmPopup.setMessage(AppBootstrap.getResourceString(R.string.ask_for_open_link));
				// The open action sits in the negative slot and cancel sits in the positive slot.
				confirmPopup.setNegativeButton(AppBootstrap.getResourceString(R.string.open_link),
						new RightTextOpenConfirmListener(this, url));
				confirmPopup.setPositiveButton(AppBootstrap.getResourceString(R.string.cancel),
						new RightTextDismissListener(this));
				confirmPopup.showAtLocation(cell, Gravity.CENTER, 0, 0);
			}
		} else if (cell.getContext() instanceof Application) {
			// The overlay branches need the anchor view's manager, so a tap is ignored if the
			// adapter, the anchor view or the manager is null. RightTextAppOpenListener relies on
			// this check having passed.
			if (cell.adapter != null && cell.adapter.getAnchorView() != null
					&& cell.adapter.getAnchorView().getManager() != null) {
				if (SpannableUtil.isAppLink(url)) {
					UrlRouter.openUrlInOverlay(cell.adapter.getAnchorView().getManager(), url);
				} else if (SpannableUtil.isTrustedUrl(url)) {
					WindowLauncher.openTextView(cell.adapter.getAnchorView().getManager(),
							AppBootstrap.getResourceString(R.string.notice), url);
				}
				else {
					ConfirmPopup confirmPopup = new ConfirmPopup(cell.getContext());
					confirmPopup.setTitle(AppBootstrap.getResourceString(R.string.alert));
					confirmPopup.setMessage(AppBootstrap.getResourceString(R.string.ask_for_open_link));
					confirmPopup.setNegativeButton(AppBootstrap.getResourceString(R.string.open_link),
							new RightTextAppOpenListener(this, url));
					confirmPopup.setPositiveButton(AppBootstrap.getResourceString(R.string.cancel),
							new RightTextAppDismissListener(this));
					confirmPopup.showAtLocation(cell, Gravity.CENTER, 0, 0);
				}
			}
		}
	}
}
