/*
 * View client for MFWebView. It relays page start, finish and error events to the owner's
 * PageLoadListener and decides where each clicked link goes.
 */
package com.selritra.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.log.Logger;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.api.ServiceInfo;
import com.selritra.util.HtmlEntities;
import com.selritra.util.SpannableUtil;

class MFWebViewClient extends WebViewClient{
	final MFWebView owner;
	
	MFWebViewClient(MFWebView webView){
		this.owner=webView;
	}
	

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// onUrlChanged fires before onPageStarted and onPageFinished, so a listener sees the new
		// URL first.
		if(owner.openUrlListener!=null){
			owner.openUrlListener.onUrlChanged();
			owner.openUrlListener.onPageFinished();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.logInfo("webview", "url:"+url);
		if(owner.openUrlListener!=null){
			owner.openUrlListener.onUrlChanged();
			owner.openUrlListener.onPageStarted();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if(owner.openUrlListener!=null){
			owner.openUrlListener.onReceivedError();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logInfo("webView", "loading:"+url);
		// An apk, or a page outside the app's own hosts, opens outside the app, so that such a
		// page never gets this view's "selritra" bridge.
		if(!HtmlEntities.isEmptyOrNull(url) && (url.toLowerCase().endsWith(".apk") || isOutsidePage(url))){
			try{
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.getContext().startActivity(intent);
			}catch(Exception e){}
		}else if(UrlRouter.isShareUrl(url)){
			UrlRouter.openUrl(owner.getContext(), url);
		}else{
			owner.loadUrl(url);
		}
			// Always true, so the WebView never loads a link by itself. In-app pages go through
			// owner.loadUrl, which logs them and reports them.
			return true;
	}

	/**
	 * A web page on neither the share domain nor the server of the setting's base.
	 */
	private static boolean isOutsidePage(String url) {
		return url.startsWith("http") && !SpannableUtil.isTrustedUrl(url)
				&& !url.startsWith(ServiceInfo.base + "/");
	}
}
