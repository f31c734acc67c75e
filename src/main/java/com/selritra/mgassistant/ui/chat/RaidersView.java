/*
 * Floating-window page that shows a web page in an MFWebView. Each time show2 runs, it loads the
 * url of the AppButton given as view data. As its own PageLoadListener, the view shows a loading
 * view once for the first page and hides it when a page finishes or fails. It shows the back
 * button only while the web view has history. Back steps through that history, and at its start a
 * system back ends the floating function through OverlaysService.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class RaidersView extends BaseView implements OnClickListener, PageLoadListener {
	
	private ImageView backButton;
	private View loadingView;
	/**
	 * Set on the first onPageStarted and never reset, so later pages load without the loading
	 * view.
	 */
	private boolean pageLoaded = false;
	private MFWebView webView;
	
	public RaidersView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_raiders_view);
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		loadingView = findViewById(R.id.data_loading);
		webView = (MFWebView) findViewById(R.id.wv_raiders);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);
		backButton.setOnClickListener(this);
	}
	
	// the loading indicator is shown only for the first page
	@Override
	public void onPageStarted() {
		if (!pageLoaded) {
			loadingView.setVisibility(View.VISIBLE);
			pageLoaded = true;
		}
	}

	@Override
	public void onPageFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onUrlChanged() {
		if (webView.canGoBack()) {
			backButton.setVisibility(VISIBLE);
		} else {
			backButton.setVisibility(GONE);
		}
	}

	@Override
	public boolean onBackPressed() {
		// True means the back press was used to step back in web history. False is returned once
		// there is no history and end_function has been sent.
		boolean intercept = false;
		if (webView.canGoBack()) {
			webView.goBack();
			intercept = true;
		} else {
			Intent intent = new Intent(getContext(), OverlaysService.class);
			intent.setAction("com.selritra.bubble.end_function");
			getContext().startService(intent);
		}
		return intercept;
		
	}
	@Override
	public void show2() {
		super.show2();
		// Missing data or data that is not an AppButton loads nothing, and whatever page is loaded
		// stays.
		if (viewParam != null && viewParam.data != null && viewParam.data instanceof AppButton) {
			AppButton buttonInfo = (AppButton)viewParam.data;
			webView.loadContent(buttonInfo.url);
		}
	}

	@Override
	public void onReceivedError() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public String getTag() {
		return "RaidersView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		}
	}
}
