/*
 * Edits a short line of text in a full-height dialog anchored to the bottom-left of the screen.
 * The constructor builds the window and views, sets the counter to zero, and attaches
 * SignLengthWatcher last. Callers then set the cap, the listener and the starting text. Confirm
 * closes the dialog before handing the trimmed text to the listener. Close only dismisses and does
 * not call the listener.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.util.HtmlEntities;

public class ModifySignDialog extends Dialog implements View.OnClickListener {

	private ImageButton closeButton;
	private TextView confirmButton;
	private EditText signEdit;
	TextView countText;
	public StringResultCallback listener;

	private static String sign = null;

	public ModifySignDialog(Context context) {
		super(context, R.style.full_dialog);
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}

		// 设置对话框大小
		Window window = getWindow();
		// The attributes object is changed in place and only applied when it is handed back
		// through setAttributes a few lines down.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAttributes(lp);

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.modify_sign);

		closeButton = (ImageButton) this.findViewById(R.id.btn_sign_close);
		confirmButton = (TextView) this.findViewById(R.id.btn_sign_confirm);
		countText = (TextView) this.findViewById(R.id.text_count);
		signEdit = (EditText) this.findViewById(R.id.edit_sign);

		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// The counter starts at "0" even if text is set later. setSignText goes through setText,
		// which fires the watcher attached below, so the watcher is what updates the count
		// afterwards.
		countText.setText(String.valueOf(0));
		signEdit.requestFocus();

		signEdit.addTextChangedListener(new SignLengthWatcher(this));
	}

	/**
	 * Static, so all instances share it, and setMaxLength on one dialog changes the cap the others
	 * count against. The default of 30 is not enforced on the field until setMaxLength installs a
	 * LengthFilter.
	 */
	static int maxSignLength = 30;

	/**
	 * This replaces every input filter on the field with a single length cap, and SignLengthWatcher
	 * cuts and counts against the same cap.
	 */
	public void setMaxLength(int maxLength) {
		maxSignLength = maxLength;
		signEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
	}

	public void setListener(StringResultCallback listener) {
		this.listener = listener;
	}

	public void setSignText(String signText) {
		// Null or empty input leaves whatever the field already holds.
		if (!HtmlEntities.isEmptyOrNull(signText)) {
			signEdit.setText(signText);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sign_close:
			this.dismiss();
			break;
		case R.id.btn_sign_confirm:
			// The dialog closes before the callback runs. The listener may receive an empty
			// string, and surrounding spaces are stripped, so "  hi " arrives as "hi".
			this.dismiss();
			if (listener != null) {
				String text = this.signEdit.getText().toString().trim();
				listener.onResult(text);
			}
			break;
		}
	}
}
