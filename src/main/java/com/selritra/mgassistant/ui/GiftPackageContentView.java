/*
 * Shows one gift or activity page in an MFWebView. onShow takes the GiftInfo from the ViewParam,
 * sets the title and loads its URL. The view receives page-load callbacks, which drive the loading
 * indicator. The back button steps back through the web history first, and leaves the view only
 * when there is no page to go back to.
 */
package com.selritra.mgassistant.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class GiftPackageContentView extends BaseView implements
		OnClickListener, PageLoadListener {

	private View loadingView;

	private ImageButton backButton;
	private TextView titleView;
	private MFWebView webView;
	/**
	 * Kept across shows: if a later show has no viewParam, the previous gift is loaded again.
	 */
	private GiftInfo giftItem;

	private boolean loaded = false;

	public GiftPackageContentView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.gift_package_content_view);

		loadingView = findViewById(R.id.data_loading);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (MFWebView) findViewById(R.id.wv_gift);

		backButton.setOnClickListener(this);

		webView.setInterceptBack(true);
		// Page events come back to this view's PageLoadListener methods.
		webView.setOnOpenUrlListener(this);
	}

	@Override
	public void onShow() {
		super.onShow();

		if (viewParam != null) {
			// The cast requires data to be a GiftInfo or null.
			giftItem = (GiftInfo) viewParam.data;
		}

		if (giftItem != null) {
			titleView.setText(giftItem.title);
			webView.loadUrl(giftItem.url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				goBack();
			}
			break;
		}
	}

	// the loading indicator is shown only for the first page load
	@Override
	public void onPageStarted() {
		// The flag is never cleared, even across shows, while onPageFinished hides the indicator
		// after every load.
		if (!loaded) {
			loadingView.setVisibility(View.VISIBLE);
			loaded = true;
		}
	}

	@Override
	public void onUrlChanged() {

	}

	@Override
	public void onPageFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError() {
		// A failed load also hides the indicator, so an error does not leave it showing.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public String getTag() {
		return "GiftPackageContentView";
	}
}
