package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.api.CheckinApi;

/**
 * Check-in rules, opened from SignInDialog. The rule text is loaded from the server for the given
 * check-in id alias; the loading view shows until SignRuleRequestListener fills it in.
 */
public class SignRuleDialog extends Dialog implements View.OnClickListener {

	View loadingView;
	TextView ruleText;
	private String idAlias;

	public SignRuleDialog(Context context) {
		super(context, R.style.transparent_dialog);
		this.setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
	}

	/**
	 * The check-in id alias ("daily", "guild") whose rules are loaded.
	 */
	public void setRuleText(String idAlias) {
		this.idAlias = idAlias;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dialog_sign_rule_view
		this.setContentView(R.layout.dialog_sign_rule_view);
		loadingView = this.findViewById(R.id.loadingView);
		ruleText = (TextView) this.findViewById(R.id.text_message);
		this.findViewById(R.id.btn_close).setOnClickListener(this);

		loadingView.setVisibility(View.VISIBLE);
		ruleText.setVisibility(View.GONE);
		CheckinApi.getInstance().getCheckinRule(idAlias, new SignRuleRequestListener(this));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_close) {
			this.dismiss();
		}
	}
}
