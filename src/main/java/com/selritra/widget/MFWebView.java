/*
 * A WebView set up for app pages: JavaScript and storage are enabled, the user agent is tagged
 * with the app version, and a JS bridge is exposed under the name "selritra". Most listener
 * setters pass straight through to that bridge, so it must exist, which does not happen in edit
 * mode. loadPage adds a theme style parameter and, for URLs that EmojiUtil reports as auth URLs,
 * auth info. Every loadUrl call is logged and notifies the open-URL listener. Only
 * VideoChromeClient instances are kept as chrome clients; any other client is replaced by the
 * default one.
 */
package com.selritra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selritra.analytics.Analytics;
import com.selritra.core.AppConfig;
import com.selritra.core.AppContext;
import com.selritra.core.AppInfo;
import com.selritra.core.message.MessageListener;
import com.selritra.service.api.APIJSInterface;
import com.selritra.service.api.ApiConfig;
import com.selritra.service.api.OnActionListener;
import com.selritra.service.api.OnHtmlSourceListener;
import com.selritra.util.EmojiUtil;
import com.selritra.util.StringUtil;
import com.selritra.video.VideoChromeClient;

/**
 * 修改后的webview
 */
@SuppressLint("NewApi")
public class MFWebView extends WebView {
	private APIJSInterface jsInterface;
	OnOpenUrlListener openUrlListener;
	OnReceiveInfoListener receiveInfoListener;
	boolean interceptBack = true;
	ValueCallback uploadMessage = null;
	private VideoChromeClient videoChromeClient;
	WebChromeClient defaultChromeClient = new DefaultWebChromeClient(this);
	MessageListener webViewListener = new WebViewListener(this);

	public MFWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout editor skips all setup, so jsInterface stays null there.
		if (!isInEditMode()) {
			WebSettings settings = getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setAppCacheEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			String ua = getSettings().getUserAgentString();
			Analytics.log("ua", ua + ";mfyxb/" + AppInfo.version);
			// The app's tag and version are appended to the user agent rather than replacing it.
			settings.setUserAgentString(ua + ";mfyxb/" + AppInfo.version);

			setBackgroundColor(Color.TRANSPARENT);
			setWebViewClient(new DefaultWebViewClient(this));// 网页视图跳转
			setOnKeyListener(new WebViewKeyListener(this));

			jsInterface = new APIJSInterface(this);
			this.addJavascriptInterface(jsInterface, "selritra");
		}
	}

	/**
	 * Recurses through nested groups and logs only leaf views.
	 */
	private void logChildViews(ViewGroup parent) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = parent.getChildAt(i);
			if (childAt instanceof ViewGroup) {
				logChildViews((ViewGroup) childAt);
			} else {
				Analytics.log("WEBVIDEO", childAt.toString());
			}
		}
	}

	/**
	 * 载入空白页
	 */
	public void loadBlankPage() {
		loadUrl("about:blank");
	}

	/**
	 * 载入页面
	 * 
	 * @param url
	 *            要载入的网页地址
	 */
	public void loadPage(String url) {
		// An empty or missing URL loads an empty HTML document instead.
		if (StringUtil.isEmpty(url)) {
			loadData("", "text/html", "UTF-8");
		} else {
			String mSeparator = "?";
			String finalUrl = url;
			int theme_style = AppConfig.getInstance().getInt("theme_style",
					2131361823);

			// Uses & when the URL already has a query string, so the result is, for example,
			// "...?a=1&style=2".
			if (url.contains("?")) {
				mSeparator = "&";
			}
			// A theme value that matches neither stored constant adds no style parameter.
			if (theme_style == 2131361823) {
				finalUrl = url + mSeparator + "style=2";
			} else if (theme_style == 2131361824) {
				finalUrl = url + mSeparator + "style=1";
			}
			if (EmojiUtil.isAuthUrl(finalUrl)) {
				loadUrl(ApiConfig.appendAuth(finalUrl, AppContext.getAuthInfo()));
			} else {
				loadUrl(finalUrl);
			}
			Analytics.log("webview", finalUrl);
		}
	}

	/**
	 * loadBlankPage and loadPage both go through here, so each of them also triggers logging and
	 * the open-URL callback.
	 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		Analytics.log("webView", "url:" + url);
		if (openUrlListener != null)
			openUrlListener.onOpenUrl();
	}

	public void setCloseWebListener(
			com.selritra.service.api.OnCloseWebListener onCloseWebListener) {
		jsInterface.setCloseWebListener(onCloseWebListener);
	}

	public void setInterceptBack(boolean intercept) {
		this.interceptBack = intercept;
	}

	public void setOnActionListener(OnActionListener actionListener) {
		jsInterface.setOnActionListener(actionListener);
	}

	public void setOnHtmlSourceListener(OnHtmlSourceListener l) {
		jsInterface.setOnHtmlSourceListener(l);
	}

	public void setOnOpenUrlListener(OnOpenUrlListener listener) {
		this.openUrlListener = listener;
	}

	/**
	 * Stored here as well so that a VideoChromeClient set later can be given it; set this before
	 * setWebChromeClient.
	 */
	public void setOnReceiveInfoListener(OnReceiveInfoListener l) {
		this.receiveInfoListener = l;
		jsInterface.setOnReceiveInfoListener(l);
	}

	/**
	 * 分享接口
	 * 
	 * @param onShareListener
	 */
	public void setOnShareListener(OnShareListener onShareListener) {
		jsInterface.setOnShareListener(onShareListener);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// Only video clients are kept. Any other client, including null, is replaced by
		// defaultChromeClient.
		if (client instanceof VideoChromeClient) {
			this.videoChromeClient = (VideoChromeClient) client;
			if (receiveInfoListener != null) {
				videoChromeClient.setOnReceiveInfoListener(receiveInfoListener);
			}
		} else {
			client = defaultChromeClient;
		}
		super.setWebChromeClient(client);
	}
}
