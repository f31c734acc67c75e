/*
 * Shows web content in a titled screen. show2 loads viewParam.data as the content and takes the
 * title from viewParam, until the page reports its own title. Page callbacks switch between
 * loading, error and content views. Back actions walk the web view's history first and leave the
 * screen only when that history is empty.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;
import com.selritra.ui.view.ReceiveInfoListener;

@SuppressLint("SetJavaScriptEnabled")
public class ForumView extends BaseView implements View.OnClickListener,
		PageLoadListener, ReceiveInfoListener {

	private ImageView backButton;
	private TextView titleView;
	private MFWebView webView;
	private AppButton forumData;
	private View loadingView;
	private View errorView;
	private Button refreshButton;

	/**
	 * Set on the first onPageStarted and never reset, so the loading view appears only for the
	 * first load, not for later navigations or refreshes.
	 */
	private boolean loaded = false;

	private String title;

	public ForumView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_chat_forum);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.backButton);
		loadingView = findViewById(R.id.loadingView);
		errorView = findViewById(R.id.errorView);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		webView = (MFWebView) findViewById(R.id.webView);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);

		webView.setOnReceiveInfoListener(this);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onIconReceived(Bitmap icon) {

	}

	@Override
	public void onTitleReceived(String title) {
		titleView.setText(title);
		this.title = title;
	}

	@Override
	public void onInfoReceived(String url, String type, String content) {

	}

	@Override
	public void show2() {
		super.show2();
		// Without a viewParam, nothing is loaded and the title is left as it was.
		if (viewParam != null) {
			title = viewParam.title;
			titleView.setText(viewParam.title);
			webView.loadContent(viewParam.data.toString());
		}
	}

	@Override
	public void onUrlChanged() {
		// The back icon shows only while the web view has history to step back through.
		backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back key while web history remains; false lets the caller
		// handle it.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public String getTag() {
		return "FloatFourmView";
	}

	@Override
	public void onPageStarted() {
		// 只在第一次开始加载时显示加载视图
		if (!loaded) {
			loadingView.setVisibility(View.VISIBLE);
			loaded = true;
		}
	}

	@Override
	public void onReceivedError() {
		// Hides the web view as well as the spinner, so only the error view with its refresh
		// button stays visible.
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.refreshButton:
				if (viewParam != null) {
					// Undoes onReceivedError and reloads the same content; the spinner is not
					// shown again once a page has started before.
					errorView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadContent(viewParam.data.toString());
				}
				break;
			case R.id.backButton:
				if (webView.canGoBack())
					webView.goBack();
				else {
					goBack();
				}
				break;
		}
	}
}
