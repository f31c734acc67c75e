/*
 * Shows an activity's page in a web view. The page has a title bar, a loading layout, an error
 * layout with a reload button, and a share menu. show2 takes the Activity2 from the view
 * parameter, sets the title and loads its url. The web view then reports progress through the
 * PageLoadListener callbacks, which switch the progress and error layouts. It reports page
 * metadata through the ReceiveInfoListener callbacks, which fill the three share strings. The menu
 * button builds a ShareDialog from those strings when a title and description have arrived, and
 * otherwise from the Activity2 itself.
 */
package com.selritra.mgassistant.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.model.Activity2;
import com.selritra.service.model.ShortcutItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;
import com.selritra.ui.view.ReceiveInfoListener;
import com.selritra.util.HtmlEntities;

/**
 * 活动详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActivityDetailView extends BaseView implements OnClickListener, PageLoadListener,ReceiveInfoListener {

	/**
	 * 重新加载按钮
	 */
	private Button shareButton;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 分享按钮
	 */
	private ImageButton menuButton;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * WebView
	 */
	private MFWebView webView;

	/**
	 * 界面加载动画
	 */
	private View headerView;

	/**
	 * 界面加载失败
	 */
	private View contentView;
	
	/**
	 * 活动实体
	 */
	private Activity2 activityInfo;

	public ActivityDetailView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_activity_detail);
		headerView = findViewById(R.id.progress_layout);
		contentView = findViewById(R.id.error_layout);
		shareButton = (Button) findViewById(R.id.refresh_btn);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		menuButton = (ImageButton) findViewById(R.id.menu_btn);
		titleView = (TextView) findViewById(R.id.title);
		webView = (MFWebView) findViewById(R.id.webview);
		// All three buttons share this view as their listener, and onClick tells them apart by id.
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		webView.setInterceptBack(true);
		// The view registers itself for both page-load and page-info callbacks; without them the
		// progress layout, error layout and share strings would never change.
		webView.setOnOpenUrlListener(this);
		webView.setOnReceiveInfoListener(this);
	}

	/**
	 * These are filled from page metadata; shareUrl receives the page description, as
	 * onInfoReceived stores it.
	 */
	String shareTitle = "";
	String shareUrl = "";
	String shareImage = "";

	@Override
	public void onIconReceived(Bitmap icon) {

	}

	@Override
	public void onTitleReceived(String title) {
		shareTitle = title;
	}
	@Override
	public void onInfoReceived(String title, String description, String imgSrc) {
		// Each value replaces the stored one only when it is non-empty, so a later callback with
		// blank fields keeps earlier metadata.
		if (!HtmlEntities.isEmptyOrNull(title)) {
			shareTitle = title;
		}
		if (!HtmlEntities.isEmptyOrNull(description)) {
			shareUrl = description;
		}
		if (!HtmlEntities.isEmptyOrNull(imgSrc)) {
			shareImage = imgSrc;
		}
	}

	@Override
	public void onUrlChanged() {

	}

	@Override
	public void show2() {
		super.show2();
		// Without a viewParam, activityInfo keeps any earlier value; if there is none, nothing
		// loads.
		if (viewParam != null) {
			activityInfo = (Activity2) viewParam.data;
		}
		if (activityInfo != null) {
			titleView.setText(activityInfo.title);
			webView.loadContent(activityInfo.url);
		}
	}

	@Override
	public String getTag() {
		return "ActivityDetailView";
	}

	/**
	 * The progress layout appears only on the first page start; later navigations inside the page
	 * skip it, though onPageFinished still hides it.
	 */
	private boolean started = false;

	@Override
	public void onPageStarted() {
		if (!started) {
			headerView.setVisibility(View.VISIBLE);
			started = true;
		}
	}

	@Override
	public void onReceivedError() {
		// An error hides both the web view and the progress layout and shows only the error
		// layout; the refresh button reverses this.
		webView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished() {
		headerView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back steps through web history first, and only closes the whole view when there is
			// no history left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				goBack();
			}
			break;
		case R.id.menu_btn:
			if (activityInfo != null) {
				
				ShareDialog dialog = new ShareDialog(getContext(), activityInfo);
				// The share item is used only when both a page title and a description have
				// arrived. For example, a title with no description keeps the dialog built from
				// activityInfo above.
				if (!HtmlEntities.isEmptyOrNull(shareTitle) && !HtmlEntities.isEmptyOrNull(shareUrl)) {

					ShortcutItem item = new ShortcutItem();
					item.title = shareTitle;
					// The link stays the activity's own url, not the page the web view has moved
					// to; the description and icon prefer the activity's values and fall back to
					// the page's.
					item.linkUrl = this.activityInfo.url;
					if (!HtmlEntities.isEmptyOrNull(activityInfo.description)) {
						item.description = activityInfo.description;
					} else {
						item.description = shareUrl;
					}
					if (!HtmlEntities.isEmptyOrNull(activityInfo.icon)) {
						item.icon = activityInfo.icon;
					} else {
						item.icon = shareImage;
					}
					dialog = new ShareDialog(getContext(), item);
				}
				dialog.show();
			}
			break;
		case R.id.refresh_btn:
			if (activityInfo != null) {
				// Reloads from the activity url, restoring the web view that onReceivedError hid.
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadContent(activityInfo.url);
			}
			break;
		}
	}
}
