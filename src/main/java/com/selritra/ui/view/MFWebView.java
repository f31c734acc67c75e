/*
 * WebView with JavaScript on and the app's version appended to the user agent. Its view client,
 * chrome client and back-key listener all read this view's package-private fields. It exposes an
 * APIJSInterface to pages as the "selritra" object, and the close, HTML source, share and
 * receive-info setters pass their listeners to that bridge. Page-load events reach openUrlListener
 * both from loadUrl here and from the view client.
 */
package com.selritra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selritra.app.AppBootstrap;
import com.selritra.app.AppInfo;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.service.api.APIJSInterface;
import com.selritra.service.api.CloseWebListener;
import com.selritra.service.api.ResultCallback;
import com.selritra.service.api.ServiceInfo;
import com.selritra.util.HtmlEntities;

public class MFWebView extends WebView{

	public MFWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings ws= getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The default agent is read first and then extended, so pages see the platform agent
		// followed by the app's version token.
		String ua = getSettings().getUserAgentString();
		Logger.logInfo("ua", ua+";jiajia/"+AppInfo.version);
		ws.setUserAgentString(ua+";jiajia/"+AppInfo.version);
		setWebViewClient(new MFWebViewClient(this));
		setWebChromeClient(new MFWebChromeClient(this));
		setOnKeyListener(new WebViewKeyListener(this));
		jsInterface=new APIJSInterface(this);
		this.addJavascriptInterface(jsInterface, "selritra");
	}
	
	void logChildViews(ViewGroup obj){
		int count=obj.getChildCount();
		for(int i=0;i<count;i++){
			View view=obj.getChildAt(i);
			if(view instanceof ViewGroup){
				logChildViews((ViewGroup)view);
			}else{
				Logger.logInfo("WEBVIDEO",view.toString());
			}
		}
	}

	/**
	 * Read by WebViewKeyListener. When false, the back key is never used for web history.
	 */
	boolean interceptBack=true;
	PageLoadListener openUrlListener;
	ReceiveInfoListener receiveInfoListener;
	/**
	 * Pending file chooser callback. FileChooserResultHandler answers it once and sets it back to
	 * null.
	 */
	ValueCallback fileCallback=null;
	EventListener resultCallback=new FileChooserResultHandler(this);
	private APIJSInterface jsInterface;
	
	public void loadContent(String html){
		// Null or empty input blanks the view with an empty page. Anything else is treated as a
		// URL and gets the query from AppBootstrap.buildAtomParam appended.
		if(HtmlEntities.isEmptyOrNull(html)){
			loadData("", "text/html","UTF-8");
		}else{
			loadUrl(ServiceInfo.appendQuery(html,AppBootstrap.buildAtomParam()));
		}
	}
	
	
	@Override
	public void loadUrl(String url){
		super.loadUrl(url);
		Logger.logInfo("webView", "url:"+url);
		// Notifies after the load is requested, so links routed through shouldOverrideUrlLoading
		// also report a URL change.
		if(openUrlListener!=null)
			openUrlListener.onUrlChanged();
	}
	
	public void setCloseWebListener(CloseWebListener listener){
		jsInterface.setCloseWebListener(listener);
	}

	public void setInterceptBack(boolean intercept){
		this.interceptBack=intercept;
	}
	
	public void setOnHtmlSourceListener(ResultCallback  listener){
		jsInterface.setOnHtmlSourceListener(listener);
	}

	public void setOnOpenUrlListener(PageLoadListener listener) {
		this.openUrlListener=listener;
	}
	
	public void setOnReceiveInfoListener(ReceiveInfoListener listener){
		this.receiveInfoListener=listener;
		// The same listener is also given to the JS bridge.
		jsInterface.setOnReceiveInfoListener(listener);
	}
	
	public void setOnShareListener(ShareListener listener) {
		jsInterface.setOnShareListener(listener);
	}
	
}
