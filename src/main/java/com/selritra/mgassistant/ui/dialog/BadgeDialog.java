/*
 * Centered, wrap-content dialog that announces a badge with two icons, a title, a name and a
 * confirm button. Unlike the description dialog, its layout and views are set up in the
 * constructor. This lets setTitle() and setConfirmButton() be called right after construction and
 * before show(). The close view dismisses the dialog, and the confirm button hands the click and
 * this dialog to a BadgeActionListener.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.service.model.BadgeData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class BadgeDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView titleView;
	private ImageView iconView;
	private ImageView secondIconView;
	private TextView nameView;
	private TextView descView;
	private ImageView closeButton;
	private Button confirmButton;
	BadgeActionListener actionListener;

	private BadgeData badge;

	public BadgeDialog(Context context, BadgeData badge) {
		super(context, 2131492887);
		this.badge = badge;
		this.setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		// Building the views here, not in onCreate, is what makes the setters below usable before
		// the dialog is shown.
		initViews();
	}

	private void initViews() {
		setContentView(2130903163);
		this.titleView = (TextView) findViewById(2131100077);
		this.iconView = (ImageView) findViewById(2131100078);
		this.secondIconView = (ImageView) findViewById(2131100080);
		this.nameView = (TextView) findViewById(2131099848);
		this.descView = (TextView) findViewById(2131099881);
		this.closeButton = (ImageView) findViewById(2131099745);
		this.confirmButton = (Button) findViewById(2131100081);
		this.closeButton.setOnClickListener(this);
		// With a null badge the texts and both icons keep their layout defaults. Otherwise each
		// icon loads from its own URL with the same default image.
		if (badge != null) {
			// nameView shows the badge's title and descView shows its name.
			this.nameView.setText(badge.title);
			this.descView.setText(badge.name);
			ImageRequest request = new ImageRequest(this.badge.iconUrl);
			request.setDefaultImage(2130837899);
			ImageLoader.getInstance().display(request, this.iconView);
			request = new ImageRequest(this.badge.secondIconUrl);
			request.setDefaultImage(2130837899);
			ImageLoader.getInstance().display(request, this.secondIconView);
		}
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	/**
	 * The confirm button gets its click listener only here, together with actionListener. Until
	 * this is called, taps on it never reach onClick. Touching outside the dialog is also turned
	 * off, so the user has to use a button.
	 */
	public void setConfirmButton(String title, BadgeActionListener actionListener) {
		this.actionListener = actionListener;
		this.confirmButton.setText(title);
		this.confirmButton.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
			this.dismiss();
			break;

		case 2131100081:
			actionListener.onAction(v, this);
			break;
		default:
			break;
		}
	}
}
