/*
 * Base dialog with a close view, a text view and a next button, built in onCreate and open to
 * subclasses only. The close view dismisses the dialog. The next button forwards the click and
 * this dialog to the action listener when one is set.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通知提示弹出框
 */
public class GuideDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView closeButton;
	private TextView textView;
	private Button nextButton;
	private GuideActionListener actionListener;

	/**
	 * Only subclasses can construct it.
	 */
	protected GuideDialog(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
			this.dismiss();
			break;
		case 2131100112:
			// The listener may be unset, in which case the next button does nothing.
			if (actionListener != null) {
				actionListener.onAction(v, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903174);
		closeButton = (ImageView) findViewById(2131099745);
		textView = (TextView) findViewById(2131100098);
		nextButton = (Button) findViewById(2131100112);

		closeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

}
