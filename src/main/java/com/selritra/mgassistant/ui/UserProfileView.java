/*
 * Swipe-back page that sends the about request each time it is shown and hands the reply to
 * TextLoadHandler, which is created with this view. onInit sets the layout, finds the title text
 * and close button, and wires the close button through onClick to goBack.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi3;
import com.selritra.ui.view.SwipeBackView;

public class UserProfileView extends SwipeBackView implements View.OnClickListener {
	private ImageButton closeButton;
	TextView titleText;
	JsonCallback profileListener = new TextLoadHandler(this);

	public UserProfileView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.view_userprofile);
		titleText = (TextView) this.findViewById(R.id.text_title);
		closeButton = (ImageButton) this.findViewById(R.id.imagebtn_close);

		closeButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		// Runs on every show, so reopening the page repeats the request.
		AppApi3.getInstance().getAbout(profileListener);
	}

	@Override
	public String getTag() {
		return "UserProfileView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebtn_close:
			goBack();
			break;
		}
	}
}
