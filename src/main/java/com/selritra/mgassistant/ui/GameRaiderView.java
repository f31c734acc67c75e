/*
 * Web page screen with a title bar and back button. onInit must run first, as it binds every view
 * field. show2 applies the ViewParam's title and hides the bar when extra is "notitle". onShow
 * loads the ViewParam's data into the MFWebView.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;

public class GameRaiderView extends BaseView implements OnClickListener {
	private View titleBar;
	private TextView titleView;
	private ImageButton backButton;

	private MFWebView webView;

	public GameRaiderView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.game_raider);

		titleBar = findViewById(R.id.title_bar);

		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		webView = (MFWebView) findViewById(R.id.bbs_webview);
		backButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();

		if (viewParam != null) {
			titleView.setText(viewParam.title);

			// Any other extra, null included, shows the bar; calling equals on the literal keeps a
			// null extra from throwing.
			if ("notitle".equals(viewParam.extra)) {
				titleBar.setVisibility(View.GONE);
			} else {
				titleBar.setVisibility(View.VISIBLE);
			}
		}

	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		if (viewParam.data != null) {
			// data is passed through toString, so any object type is accepted.
			webView.loadContent(viewParam.data.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			goBack();
			break;
		}
	}

	@Override
	public String getTag() {
		return "GameRaiderView";
	}
}
