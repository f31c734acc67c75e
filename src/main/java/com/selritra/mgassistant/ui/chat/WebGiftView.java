/*
 * Floating web view for one gift package: show2 takes the GiftInfo from the view data, titles the
 * page with its name and loads its url. The progress view shows on the first page start only and
 * hides on finish or error. Both the system back press and the arrow step back through web history
 * first. With no history left, the back press is reported as unhandled and the arrow calls the
 * base view's goBack.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class WebGiftView extends BaseView implements android.view.View.OnClickListener, PageLoadListener {
	
	private View progressView;
	private TextView titleView;
	private MFWebView webView;
	/**
	 * Kept across shows, so a show with a null viewParam reuses the last gift.
	 */
	private GiftInfo giftInfo;
	private View backButton;
	/**
	 * Set at the first page start so the progress view appears only for the first load.
	 */
	private boolean pageLoaded = false;

	public WebGiftView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.float_gift_package_content_view);
		progressView = this.findViewById(R.id.data_loading);
		titleView = (TextView) this.findViewById(R.id.tv_game_name);
		webView = (MFWebView) this.findViewById(R.id.wv_gift);
		backButton = this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);
	}
	
	@Override
	public void show2() {
		super.show2();
		if (viewParam != null) {
			giftInfo = (GiftInfo) viewParam.data ;
		}
		if (giftInfo != null) {
			titleView.setText(giftInfo.name);
			webView.loadContent(giftInfo.url);
		}
	}

	@Override
	public void onPageStarted() {
		if (!pageLoaded) {
			progressView.setVisibility(View.VISIBLE);
			pageLoaded = true;
		}

	}

	@Override
	public void onUrlChanged() {
	}

	@Override
	public void onReceivedError() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public boolean onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false ;
		}
	}

	@Override
	public void onPageFinished() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public String getTag() {
		return "WebGiftView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: {
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				goBack();
			}
		}
			break;

		default:
			break;
		}

	}

}
