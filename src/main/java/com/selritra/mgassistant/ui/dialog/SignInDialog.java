/*
 * Shows the result of a check-in from a CheckinRecord: the avatar, a message with the count
 * highlighted in orange, and a note. The constructor stores the record, and onCreate binds the
 * views and, when the record is not null, fills them. The rules icon opens SignRuleDialog with the
 * string set through setRule or one of its aliases. Submit and close both just dismiss.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class SignInDialog extends Dialog implements View.OnClickListener {
	public SignInDialog(Context context, CheckinRecord signInfo) {
		super(context, R.style.transparent_dialog);

		this.context = context;
		this.signInfo = signInfo;

		this.setCanceledOnTouchOutside(true);

		// Full width and content height, centered vertically. These edits are applied by the
		// setAttributes call that follows.
		getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
	}

	private ImageView ruleIcon;
	private ImageView closeIcon;
	private ImageView avatarView;
	private TextView contentText;
	private TextView bonusText;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_sign_in);
		ruleIcon = (ImageView) this.findViewById(R.id.btn_show_rules);
		closeIcon = (ImageView) this.findViewById(R.id.btn_close);
		avatarView = (ImageView) this.findViewById(R.id.record_avatar);
		contentText = (TextView) this.findViewById(R.id.text_message);
		bonusText = (TextView) this.findViewById(R.id.text_bonus);
		confirmButton = (Button) this.findViewById(R.id.btn_submit);

		ruleIcon.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// A null record leaves the layout's defaults in place, while the buttons still work.
		if (this.signInfo == null) {
			return;
		}

		ImageRequest request = new ImageRequest(this.signInfo.thumb);
		request.setDefaultImage(R.drawable.default_avatar);
		ImageLoader.getInstance().display(request, this.avatarView);

		// Every occurrence of num is wrapped, with a space on each side. For example, "Day 5" with
		// num "5" becomes "Day  <font color=\"#ff7800\">5</font> ". The result is parsed as HTML,
		// so any markup already in the message also renders.
		String message = this.signInfo.message.replace(this.signInfo.num, " <font color=\"#ff7800\">" + this.signInfo.num + "</font> ");
		
		this.contentText.setText(Html.fromHtml(message));
		this.bonusText.setText(this.signInfo.note);
	}

	private Context context;
	private CheckinRecord signInfo;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_show_rules:
			// Uses the constructor's context. rule stays null if no setter was called before the
			// tap.
			SignRuleDialog dialog = new SignRuleDialog(this.context);
			dialog.setRuleText(this.rule);
			dialog.show();
			break;
		// Submit falls through to close, so both only dismiss the dialog.
		case R.id.btn_submit:
		case R.id.btn_close:
			this.dismiss();
			break;
		}
	}

	private String rule;

	/**
	 * rule is the check-in id alias ("daily", "guild") whose rules the rules dialog loads.
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

	// Other names the callers use for setRule.
	public void setType(String type) {
		setRule(type);
	}

	public void setCheckInType(String type) {
		setRule(type);
	}

	public void setCheckinType(String type) {
		setRule(type);
	}

	public void setSignInType(String type) {
		setRule(type);
	}
}
