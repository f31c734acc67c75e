/*
 * A web page shown through MFWebView, whose page events come back through the PageLoadListener
 * methods. The first onPageStarted shows the loading view and each onPageFinished hides it. The
 * message button opens MessageCenterView. setChecked switches the web view's back interception on
 * or off.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.MessageCenterView;
import com.selritra.service.api.ServiceInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;
import com.selritra.ui.view.manager.ViewParam;

/**
 * Web page tab that loads ServiceInfo.gongLueUrl and shows a back button that follows the web
 * view's history.
 */
public class StrategyView extends BaseView implements OnClickListener, PageLoadListener {
	
	public StrategyView(Context context) {
		super(context);
	}
	
	private View loadingView;
	private MFWebView webView;
	private ImageButton messageButton;
	private TextView tipView;
	private ImageButton backButton;
	private boolean loadingShown = false;
	EventListener listener = new StrategyEventListener(this);
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.strategy_fragment);
		loadingView = findViewById(R.id.data_loading);
		webView = (MFWebView)findViewById(R.id.webview);
		messageButton = (ImageButton) findViewById(R.id.ib_message);
		messageButton.setOnClickListener(this);
		tipView = (TextView) findViewById(R.id.tv_tip);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);
		
		// Back interception stays off until setChecked(true) is called.
		webView.setInterceptBack(false);
		webView.setOnOpenUrlListener(this);

		// The context must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) getContext();
		// These three registrations match the removals in onDetachedFromWindow; the listener
		// ignores every event.
		EventBus.getInstance().addListener(8193, listener);
		EventBus.getInstance().addListener(8194, listener);
		EventBus.getInstance().addListener(4101, listener);
	}
	
	@Override
	public void show2() {
		super.show2();
		// Reloads on every show, returning the page to its start. The loading view does not
		// reappear because loadingShown stays true.
		webView.loadContent(ServiceInfo.gongLueUrl);
	}
	
	private BaseActivity activity;
	
	@Override
	public void onPageStarted() {
		// the loading view is shown only for the first page
		if (!loadingShown) {
			loadingView.setVisibility(View.VISIBLE);
			loadingShown = true;
		}
	}
	
	@Override
	public void onUrlChanged() {
		if (webView.canGoBack()) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onPageFinished() {
		// Hides on every finished page, whether or not onPageStarted showed it.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_message:
			activity.show(MessageCenterView.class, new ViewParam());
			break;
			
		case R.id.ib_back:
			// Mirrors onUrlChanged: back acts only while history exists.
			if (webView.canGoBack()) {
				webView.goBack();
		}
		break;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(8193, listener);
		EventBus.getInstance().removeListener(8194, listener);
		EventBus.getInstance().removeListener(4101, listener);
	}

	public void setChecked(boolean checked) {
		if (checked) {
			webView.setInterceptBack(true);
		} else {
			webView.setInterceptBack(false);
		}
	}

	@Override
	public String getTag() {
		return "StrategyView";
	}
}
