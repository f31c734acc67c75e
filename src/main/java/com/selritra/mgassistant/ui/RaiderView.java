/*
 * Shows a guide page in a web view, with a loading layout, an error layout with reload, and a
 * share menu. It loads in onInit, using viewParam.data's string form as the url and
 * viewParam.title as the header. The page's own title later replaces that header text. Page
 * metadata callbacks overwrite the share strings, and the menu button turns them into a
 * ShareDialog.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.model.ShortcutItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;
import com.selritra.ui.view.ReceiveInfoListener;

/**
 * 攻略
 */
public class RaiderView extends BaseView implements OnClickListener,PageLoadListener,ReceiveInfoListener {
	private MFWebView webView;
	private ImageButton backButton;
	private TextView titleView;

	/**
	 * 分享按钮
	 */
	private ImageButton menuButton;
	/**
	 * 重新加载按钮
	 */
	private Button shareButton;
	/**
	 * 加载失败布局
	 */
	private View contentView;
	/**
	 * 加载布局
	 */
	private View headerView;

	public RaiderView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_raider);
		headerView = findViewById(R.id.progress_layout);
		contentView = findViewById(R.id.error_layout);
		shareButton = (Button) findViewById(R.id.refresh_btn);
		webView = (MFWebView) findViewById(R.id.webview_raider);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		menuButton = (ImageButton) findViewById(R.id.menu_btn);
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Loading happens only if onInit sees a viewParam with data; the refresh button repeats
		// the same check.
		if (viewParam != null && viewParam.data != null) {
			titleView.setText(viewParam.title);
			webView.loadContent(viewParam.data.toString());

		}
		webView.setOnReceiveInfoListener(this);
		webView.setInterceptBack(true);
		webView.setOnOpenUrlListener(this);
		shareButton.setOnClickListener(this);
	}

	String raiderTitle = "";
	String raiderUrl = "";
	String raiderImage = "";

	@Override
	public void onIconReceived(Bitmap icon) {

	}

	@Override
	public void onTitleReceived(String title) {
		// Each page title replaces both the header text and the share title.
		raiderTitle = title;
		titleView.setText(title);
	}

	@Override
	public void onInfoReceived(String title, String description, String imgSrc) {
		// Values are stored as received, empty or not, so each callback replaces all three fields.
		raiderTitle = title;
		raiderUrl = description;
		raiderImage = imgSrc;
	}

	@Override
	public void onUrlChanged() {

	}

	@Override
	public String getTag() {
		return "RaiderView";
	}

	@Override
	public void onPageStarted() {
		// The progress layout shows on the first page start only, tracked by started, which is
		// declared below.
		if (!started) {
			headerView.setVisibility(View.VISIBLE);
			started = true;
		}
	}

	@Override
	public void onReceivedError() {
		// An error hides both the web view and the progress layout and shows the error layout;
		// refresh reverses this.
		webView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished() {
		headerView.setVisibility(View.GONE);
	}

	private boolean started = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				goBack();
			}
			break;
		case R.id.refresh_btn:
			if (viewParam != null && viewParam.data != null) {
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadContent(viewParam.data.toString());
			}
			break;
		case R.id.menu_btn:
			ShortcutItem item = new ShortcutItem();
			item.title = raiderTitle;
			// The link comes from webView.getOriginalUrl() at tap time, so it follows navigation;
			// the other fields come from the last metadata received.
			item.linkUrl = webView.getOriginalUrl();
			item.description = raiderUrl;
			item.icon = raiderImage;
			new ShareDialog(getContext(), item).show();
			break;
		}
	}

}
