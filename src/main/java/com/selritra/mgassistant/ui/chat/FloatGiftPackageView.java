/*
 * Floating web view that shows a gift-package page from an ActivityItem passed as viewParam.data,
 * loading its url and showing its name. Page events from MFWebView switch between the loading
 * indicator, the page and an error panel whose reload button loads the url again. The close area
 * steps back through the web history, then leaves the view via goBack once the history is empty.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.ActivityItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class FloatGiftPackageView extends BaseView implements View.OnClickListener,
		PageLoadListener {
	private TextView titleView;
	private View closeArea;
	private View loadingView;
	private View contentView;
	private Button reloadButton;

	private MFWebView webView;

	/**
	 * Limits the loading indicator to the first started page load.
	 */
	private boolean shown3 = false;

	private ActivityItem giftPackage;

	public FloatGiftPackageView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_float_gift_package_content);
		loadingView = findViewById(R.id.loadingView);
		contentView = findViewById(R.id.contentView);
		reloadButton = (Button) findViewById(R.id.reloadButton);
		titleView = (TextView) findViewById(R.id.giftTitleView);
		webView = (MFWebView) findViewById(R.id.webview);
		closeArea = findViewById(R.id.backButton);
		closeArea.setOnClickListener(this);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		if (viewParam != null) {
			// When viewParam is null, a giftPackage from an earlier show2 is kept and loaded
			// again.
			giftPackage = (ActivityItem) viewParam.data;
		}
		if (giftPackage != null) {
			titleView.setText(giftPackage.name);
			webView.loadContent(giftPackage.url);
		}
	}

	@Override
	public void onUrlChanged() {

	}

	@Override
	public boolean onBackPressed() {
		// Unlike the close area, the back key does not leave the view when there is no web
		// history. It returns false and leaves that to the caller.
		boolean f = false;
		if (webView.canGoBack()) {
			webView.goBack();
			f = true;
		}
		return f;
	}

	@Override
	public String getTag() {
		return "FloatGiftPackageContentView";
	}

	@Override
	public void onPageStarted() {
		if (!shown3) {
			loadingView.setVisibility(View.VISIBLE);
			shown3 = true;
		}
	}

	@Override
	public void onReceivedError() {
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reloadButton:
			if (giftPackage != null) {
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadContent(giftPackage.url);
			}
			break;
		// The close area reuses the backButton id, so its clicks land in this case.
		case R.id.backButton:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				goBack();
			}
			break;
		default:
			break;
		}
	}
}
