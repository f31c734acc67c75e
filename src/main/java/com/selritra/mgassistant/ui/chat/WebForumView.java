/*
 * Floating web view for a forum page described by an AppButton: show2 loads its url and shows its
 * name as the title. As the page-load listener, it shows the progress view on the first page start
 * only, hides it on finish or error, and shows the back arrow only while the web view has history.
 * A back press with no history left starts OverlaysService with the end_function action and
 * reports the press as unhandled.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

@SuppressLint("SetJavaScriptEnabled")
public class WebForumView extends BaseView implements android.view.View.OnClickListener, PageLoadListener {

	private View progressView;
	private ImageView backButton;
	private MFWebView webView;
	private TextView titleView ;
	/**
	 * Becomes true at the first onPageStarted, so later navigations do not show the progress view
	 * again.
	 */
	private boolean pageLoaded = false;
	
	public WebForumView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.float_fourm_view);
		titleView = (TextView) this.findViewById(R.id.title);
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		progressView = this.findViewById(R.id.data_loading);
		webView = (MFWebView) this.findViewById(R.id.wv_fourm);
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void show2() {
		super.show2();
		// Any other data type loads nothing and leaves the title unchanged.
		if (viewParam.data instanceof AppButton) {
			AppButton buttonInfo = (AppButton) viewParam.data ;
			webView.loadContent(buttonInfo.url);
			titleView.setText(buttonInfo.name);
		}
	}
	
	@Override
	public void onPageStarted() {
		if (!pageLoaded) {
			progressView.setVisibility(View.VISIBLE);
			pageLoaded = true ;
		}
	}

	@Override
	public void onUrlChanged() {
		backButton.setVisibility(webView.canGoBack() ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public boolean onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true ;
		} else {
			// With no page history left, returning false lets the back press go on to the caller
			// after the service is told to end the function.
			Intent intent = new Intent(getContext(), OverlaysService.class);
			intent.setAction("com.selritra.bubble.end_function");
			getContext().startService(intent);
			return false ;
		}
	}

	@Override
	public void onReceivedError() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public String getTag() {
		return "WebForumView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no history the arrow does nothing, but onUrlChanged keeps it hidden in that case
		// anyway.
		case R.id.iv_back: {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
		}

	}

}
