/*
 * Centered, wrap-content dialog that describes a badge: its title, name, level and an optional
 * description. The constructor only sets up the window. The layout is set and the views are looked
 * up in onCreate, then filled from the BadgeData. Tapping the icon view, or touching outside the
 * dialog, dismisses it.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.service.model.BadgeData;
import com.selritra.util.TextUtil;

public class BadgeDescDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView titleView;
	private ImageView iconView;
	private LinearLayout nameRow;
	private TextView nameText;
	private LinearLayout levelRow;
	private TextView levelText;
	private LinearLayout descRow;
	private TextView descText;

	private BadgeData badge;

	/**
	 * The badge may be null; onCreate then leaves every text as the layout defines it.
	 */
	public BadgeDescDialog(Context context, BadgeData badge) {
		super(context, 2131492887);
		this.badge = badge;
		setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		// Writes back the changed width, height, offset and gravity so the window applies them.
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	/**
	 * Must run after setContentView, as onCreate does; before that every lookup finds nothing.
	 */
	public void initViews() {
		titleView = (TextView) findViewById(2131099775);
		iconView = (ImageView) findViewById(2131099745);
		nameRow = (LinearLayout) findViewById(2131100082);
		nameText = (TextView) findViewById(2131100083);
		levelRow = (LinearLayout) findViewById(2131100084);
		levelText = (TextView) findViewById(2131100085);
		descRow = (LinearLayout) findViewById(2131100086);
		descText = (TextView) findViewById(2131099881);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903164);
		initViews();
		iconView.setOnClickListener(this);

		if (this.badge != null) {
			titleView.setText(badge.title);
			nameText.setText(badge.name);
			// maxLevel takes precedence over the level number. For a badge that is not at max
			// level with level 3, the text is "3". With level 0 or below, a fixed resource string
			// is shown instead.
			if (badge.maxLevel) {
				levelText.setText(2131231820);
			} else if (badge.level > 0) {
				levelText.setText(badge.level + "");
			} else {
				levelText.setText(2131231819);
			}

			// An empty description hides its whole row rather than showing a blank line.
			if (TextUtil.isEmpty(badge.description)) {
				descRow.setVisibility(View.GONE);
			} else {
				descRow.setVisibility(View.VISIBLE);
				descText.setText(badge.description);
			}
		}

	}

}
