/*
 * Shows a web page in an MFWebView under a title bar with back and share buttons. show2 loads
 * viewParam.data into the page as text. onHide applies the title, the title bar visibility and the
 * share button rule from viewParam. The web view's ReceiveInfoListener calls keep title, subtitle
 * and imageUrl current, and the share button packs those values and the page's original URL into a
 * ShortcutItem for a ShareDialog.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.model.ShortcutItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.ReceiveInfoListener;

public class GeneralWebView extends BaseView implements OnClickListener,  ReceiveInfoListener {

	
	private MFWebView webView;
	private TextView titleText; 
	private View titleBar;
	private ImageButton  shareButton, backButton;
	/**
	 * These start empty, so a share made before any info arrives sends empty strings rather than
	 * null.
	 */
	private String  title = "", subtitle = "", imageUrl = "";
	
	public GeneralWebView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.general_web_view);
		
		titleBar = findViewById(R.id.title_bar);
		titleText = (TextView)findViewById(R.id.title);
		backButton = (ImageButton)findViewById(R.id.go_back);
		webView = (MFWebView)findViewById(R.id.web_view);
		webView.setOnReceiveInfoListener(this);
		shareButton = (ImageButton)findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onIconReceived(Bitmap icon) {
	}

	@Override
	public void onTitleReceived(String t) {
		titleText.setText(t);
		// Shows the title bar whenever a page title arrives, even after onHide hid it for the
		// "notitle" subtype.
		titleBar.setVisibility(View.VISIBLE);
		title = t;
	}
	
	@Override
	public void onInfoReceived(String t, String s, String u) {
		// This also replaces the title, so whichever of onTitleReceived and onInfoReceived runs
		// last decides the shared title.
		title = t;
		subtitle = s;
		imageUrl = u;
	}
	
	@Override
	public void show2() {
		super.show2();

		if (viewParam.data != null) {
			// Whatever object is in data is loaded through its toString value.
			webView.loadContent(viewParam.data.toString());
		}
	}
	
	@Override
	public String getTag() {
		return "GeneralWebView";
	}
	
	@Override
	public void onHide() {
		super.onHide();
		
		if (viewParam != null) {
			// Resets title to the one passed in viewParam; a later onTitleReceived overwrites it
			// again.
			title = viewParam.title;
			titleText.setText(viewParam.title);
			if ("notitle".equals(viewParam.subtype)) {
				titleBar.setVisibility(View.GONE);
			} else {
				titleBar.setVisibility(View.VISIBLE);
			}
			// Mode 1 hides the share button but keeps its space in the layout, because INVISIBLE,
			// unlike GONE, still takes up room.
			if (viewParam.mode == 1) {
				shareButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.go_back:
			goBack();
			break;
		case R.id.share_button:
			if (viewParam != null) {
				ShortcutItem item = new ShortcutItem();
				item.title = title;
				item.linkUrl = webView.getOriginalUrl();
				item.description = subtitle;
				item.icon = imageUrl;
				ShareDialog dialog = new ShareDialog(getContext(), item);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
}
