/*
 * Full-screen web page for a gift draw activity, opened with an ActivityInfo whose url is loaded
 * when the view is shown. The page can ask to share, which opens a ShareDialog built from the
 * values it passes, or ask to close, which goes back through the same cleanup as the back gesture.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.api.CloseWebListener;
import com.selritra.service.model.ActivityInfo;
import com.selritra.service.model.ShortcutItem;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.ShareListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;

/**
 * 礼包抽奖
 */
public class GiftTurnInfoView extends SwipeBackView implements CloseWebListener,
		ShareListener {

	/** Web 容器 */
	private MFWebView webView;

	/** 礼包抽奖信息 */
	private ActivityInfo turnInfo;

	public GiftTurnInfoView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.view_gift_turn_info);

		this.webView = (MFWebView) this
				.findViewById(R.id.wv_view_gift_turn_info);
		this.webView.setCloseWebListener(this);
		this.webView.setOnShareListener(this);

		if (this.viewParam != null) {
			// viewParam.data must hold an ActivityInfo; without a viewParam turnInfo stays null
			// and show2 loads nothing.
			this.turnInfo = (ActivityInfo) this.viewParam.data;
		}
	}

	@Override
	public void onShare(String title, String desc, String imgUrl, String linkUrl) {
		ShortcutItem shortcut = new ShortcutItem();
		shortcut.title = title;
		shortcut.linkUrl = linkUrl;
		shortcut.description = desc;
		shortcut.icon = imgUrl;
		new ShareDialog(this.getContext(), shortcut).show();

	}

	@Override
	public void show2() {
		super.show2();
		if (this.turnInfo != null
				&& !HtmlEntities.isEmptyOrNull(this.turnInfo.url)) {
			// The user parameters are appended with "&", so the url is expected to already contain
			// a query string.
			String url = this.turnInfo.url + "&atom="
					+ AppBootstrap.buildUidParams();
			this.webView.loadUrl(url);
		}
	}

	@Override
	public String getTag() {
		return "GiftTurnInfoView";
	}

	@Override
	public void goBack() {
		// The web view is cleared and destroyed before leaving; an exception there is printed, so
		// super.goBack still runs.
		try {
			if (this.webView != null) {
				this.webView.removeAllViews();
				this.webView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.goBack();
	}

	@Override
	public void onClose() {
		this.goBack();

	}
}
