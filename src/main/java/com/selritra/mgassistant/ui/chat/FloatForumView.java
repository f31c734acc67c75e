/*
 * Floating web view that shows a forum page. show2 takes an AppButton from viewParam.data, loads
 * its url and shows its name as the title. MFWebView reports page events back through
 * PageLoadListener, which switches between the loading indicator, the page and an error panel with
 * a reload button. Back first walks the web history; once that is empty, a service intent ends the
 * floating function.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class FloatForumView extends BaseView implements View.OnClickListener,
		PageLoadListener {

	private TextView titleView;
	private ImageView backButton;
	private View loadingView;
	private View contentView;
	private Button reloadButton;

	private MFWebView webView;

	/**
	 * Set on the first onPageStarted, so the loading indicator appears only for the first page
	 * load and not for later navigation.
	 */
	private boolean shown2 = false;

	private AppButton forumInfo;

	public FloatForumView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_float_forum_content);
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		loadingView = findViewById(R.id.loadingView);
		contentView = findViewById(R.id.contentView);
		reloadButton = (Button) findViewById(R.id.reloadButton);
		webView = (MFWebView) findViewById(R.id.webwiew);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		// Any other data type leaves forumInfo null, so the reload button then does nothing.
		if (viewParam.data instanceof AppButton) {
			forumInfo = (AppButton) viewParam.data;
			webView.loadContent(forumInfo.url);
			titleView.setText(forumInfo.name);
		}
	}

	@Override
	public void onUrlChanged() {
		backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onBackPressed() {
		boolean f = false;
		if (webView.canGoBack()) {
			webView.goBack();
			f = true;
		} else {
			Intent intent = new Intent(getContext(), OverlaysService.class);
			intent.setAction("com.selritra.bubble.end_function");
			getContext().startService(intent);
		}
		return f;
	}

	@Override
	public String getTag() {
		return "FloatFourmView";
	}

	@Override
	public void onPageStarted() {
		if (!shown2) {
			loadingView.setVisibility(View.VISIBLE);
			shown2 = true;
		}
	}

	@Override
	public void onReceivedError() {
		// Hides the page and shows the error panel; the reload button restores the web view.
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
			if (forumInfo != null) {
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadContent(forumInfo.url);
			}
			break;
		case R.id.backButton:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		default:
			break;
		}
	}
}
