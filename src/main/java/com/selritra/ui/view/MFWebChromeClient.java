/*
 * Chrome client for MFWebView. It forwards page icons and titles to the owner's
 * ReceiveInfoListener and logs full-screen custom view events under the WEBVIDEO tag.
 */
package com.selritra.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selritra.log.Logger;

class MFWebChromeClient extends WebChromeClient{

	final MFWebView owner;
	
	MFWebChromeClient(MFWebView obj){
		owner=obj;
	}
	
	
	
	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		Logger.logInfo("WEBVIDEO","hide");
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
		// The listener is read on each callback, so one set later on the owner still gets later
		// icons and titles. With none set, they are dropped.
		if(owner.receiveInfoListener!=null)
			owner.receiveInfoListener.onIconReceived(icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if(owner.receiveInfoListener!=null)
			owner.receiveInfoListener.onTitleReceived(title);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@SuppressLint("NewApi")
	@ Override
	@Deprecated
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		super.onShowCustomView(view, requestedOrientation, callback);
		Logger.logInfo("WEBVIDEO","show:"+view.toString()+"orientation:"+requestedOrientation);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Logs every leaf view in the owner's tree before the custom view is shown.
		owner.logChildViews(owner);
		super.onShowCustomView(view, callback);
		Logger.logInfo("WEBVIDEO","show:"+view.toString());
	}

}
