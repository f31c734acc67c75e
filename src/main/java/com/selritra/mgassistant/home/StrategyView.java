package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.common.event.EventCenter;
import com.selritra.common.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.MessageCenterView;
import com.selritra.service.api.ServiceConfig;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.OnOpenUrlListener;
import com.selritra.ui.view.manager.ViewParam;

/**
 * Web page tab that loads ServiceConfig.gongLueUrl and shows a back button that follows the web
 * view's history.
 */
public class StrategyView extends BaseView implements OnClickListener, OnOpenUrlListener {
	
	public StrategyView(Context context) {
		super(context);
	}
	
	private View loadingView;
	private MFWebView webView;
	private ImageButton messageButton;
	private TextView tipView;
	private ImageButton backButton;
	private boolean loadingShown = false;
	/**
	 * Its onEvent does nothing. It is registered in onCreate and must be unregistered with the
	 * same three ids on detach.
	 */
	EventListener listener = new StrategyEventListener(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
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

		// Needs a BaseActivity as host context; any other context throws ClassCastException here.
		activity = (BaseActivity) getContext();
		EventCenter.getInstance().register(8193, listener);
		EventCenter.getInstance().register(8194, listener);
		EventCenter.getInstance().register(4101, listener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The page reloads on every start, not only the first.
		webView.openUrl(ServiceConfig.gongLueUrl);
	}
	
	private BaseActivity activity;
	
	@Override
	public void showLoading() {
		// the loading view is shown only for the first page
		if (!loadingShown) {
			loadingView.setVisibility(View.VISIBLE);
			loadingShown = true;
		}
	}
	
	@Override
	public void updateBackButton() {
		// The back button is visible only while the web view has history to go back to.
		if (webView.canGoBack()) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_message:
			activity.show(MessageCenterView.class, new ViewParam());
			break;
			
		case R.id.ib_back:
			if (webView.canGoBack()) {
				webView.goBack();
		}
		break;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventCenter.getInstance().unregister(8193, listener);
		EventCenter.getInstance().unregister(8194, listener);
		EventCenter.getInstance().unregister(4101, listener);
	}

	/**
	 * Back interception is on only while this tab is checked.
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			webView.setInterceptBack(true);
		} else {
			webView.setInterceptBack(false);
		}
	}
}
