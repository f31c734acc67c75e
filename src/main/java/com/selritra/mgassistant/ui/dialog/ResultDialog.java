/*
 * Shows an AlertDialog with one message and one action button. The constructor stores the text and
 * the listener, and onCreate, which runs on first show, applies them to the inflated layout.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class ResultDialog extends AlertDialog {
	public ResultDialog(Context context, String message, String actionText,
			View.OnClickListener listener) {
		super(context);

		this.context = context;
		this.message = message;
		this.actionText = actionText;
		this.actionListener = listener;
	}

	private Context context;
	private String message;
	private String actionText;

	private TextView messageText;
	private Button actionButton;

	private View.OnClickListener actionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_result);
		messageText = (TextView) this.findViewById(R.id.text_message);
		actionButton = (Button) this.findViewById(R.id.btn_action);

		this.messageText.setText(this.message);

		this.actionButton.setText(this.actionText);
		// The caller's listener is attached directly to the button and nothing here dismisses the
		// dialog, so closing it is left to that listener.
		this.actionButton.setOnClickListener(this.actionListener);
	}
}
