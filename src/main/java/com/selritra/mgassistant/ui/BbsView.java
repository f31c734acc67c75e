/*
 * Shows a web page whose title and address come from viewParam. A loading overlay appears on the
 * first page start, and an error panel with a refresh button appears on load failure. The back
 * button walks the web history before leaving the view. onInit must run before show2 or any click,
 * because it looks up every child view those use and registers this object for clicks and page
 * events.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

public class BbsView extends BaseView implements OnClickListener,PageLoadListener {

	private MFWebView webView;
	private View loadingView;
	private View errorView;
	private Button refreshButton;
	private ImageButton backButton;
	/**
	 * Set on the first onPageStarted and never cleared in this class, so later navigations and
	 * refreshes load without the loading overlay.
	 */
	private boolean loaded = false;
	private TextView titleView;
	
	public BbsView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.mg_assistant_bbs);
		loadingView = findViewById(R.id.loading_view);
		errorView = findViewById(R.id.error_view);
		refreshButton = (Button) findViewById(R.id.refresh_button);
		backButton = (ImageButton) findViewById(R.id.left_menu_btn);
		webView = (MFWebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.page_title);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		webView.setInterceptBack(true);
		webView.setOnOpenUrlListener(this);
	}
	
	@Override
	public void onUrlChanged() {
		
	}

	@Override
	public void show2() {
		super.show2();
		// Nothing loads without viewParam; its data (the url) must be non-null, since toString is called on
		// it.
		if (viewParam != null) {
			titleView.setText(viewParam.title);
			String url = viewParam.data.toString();
			webView.loadContent(url);
		}
	}
	

	@Override
	public String getTag() {
		return "BBSView";
	}

	@Override
	public void onPageStarted() {
		if (!loaded) {
			loadingView.setVisibility(View.VISIBLE);
			loaded = true;
		}
	}

	@Override
	public void onReceivedError() {
		// Hides the page itself, so only the error panel with its refresh button remains visible.
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_menu_btn:
			// Steps back inside the page history first; only when there is no history does goBack
			// close the whole view.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				goBack();
			}
			break;
		case R.id.refresh_button:
			if (viewParam != null) {
				// Reverses the visibility changes made in onReceivedError, then reloads the same
				// address from viewParam.
				errorView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				String url = viewParam.data.toString();
				webView.loadContent(url);
			}
			break;
		}
	}

}
