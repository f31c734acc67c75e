/*
 * Form dialog for applying for a moderator role, with name, description and contact fields. On
 * submit, each field is trimmed and checked for emptiness in order: name, then description, then
 * contact. The first empty field shows its own toast and keeps the dialog open. If all three are
 * filled, the request goes to QuestionApi with the moderator id and the current user id. The
 * dialog then closes at once, and the server reply goes to a ModeratorResponseHandler built around
 * this dialog.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ResponseCallback;
import com.selritra.service.api.QuestionApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.TextUtil;
import com.selritra.util.ToastUtil;

public class ModeratorConditionsMeetDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView closeButton;
	private EditText nameInput;
	private EditText descInput;
	private EditText contactInput;
	private Button submitButton;
	/**
	 * Created once per dialog and given this dialog, so the response handler can refer back to it.
	 */
	ResponseCallback responseCallback = new ModeratorResponseHandler(this);

	private int moderatorId;

	public ModeratorConditionsMeetDialog(Context context, int moderatorId) {
		super(context, 2131492887);
		setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}

		this.moderatorId = moderatorId;
	}

	/**
	 * Relies on setContentView having run first, as onCreate does before calling it.
	 */
	public void initViews() {
		closeButton = (ImageView) findViewById(2131099745);
		nameInput = (EditText) findViewById(2131100115);
		descInput = (EditText) findViewById(2131100117);
		contactInput = (EditText) findViewById(2131100118);
		submitButton = (Button) findViewById(2131100119);

		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
			this.dismiss();
			break;
		case 2131100119:
			// Trimming means a field holding only spaces reaches the emptiness check as an empty
			// string.
			String remark = descInput.getText().toString().trim();
			String name = nameInput.getText().toString().trim();
			String contact = contactInput.getText().toString().trim();

			// Checks stop at the first empty field. With name and contact blank, only the name
			// toast appears.
			if (TextUtil.isEmpty(name)) {
				ToastUtil.show(AppBootstrap.getResourceString(2131231764));
				return;
			}

			if (TextUtil.isEmpty(remark)) {
				ToastUtil.show(AppBootstrap.getResourceString(2131231763));
				return;
			}

			if (TextUtil.isEmpty(contact)) {
				ToastUtil.show(AppBootstrap.getResourceString(2131231765));
				return;
			}

			// 此处请求服务器，申请版主
			QuestionApi.getInstance().submitModerator(moderatorId, AccountManager.getInstance().getUserId(), remark, name, contact, this.responseCallback);

			// Dismissed right after the request is sent, without waiting for the response.
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903176);
		initViews();
	}

}
