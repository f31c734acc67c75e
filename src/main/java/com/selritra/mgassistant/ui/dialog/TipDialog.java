/*
 * Inflates the tips layout and points the inherited DMCommonDialog fields at its views, so the
 * inherited setters such as setTitle, setMessage, setFirstButton and setSecondButton act on this
 * layout. It adds a second message line, hidden until setMessage2 receives non-empty text. The
 * remaining public methods are alternate names that forward to those setters and getters.
 */
package com.selritra.mgassistant.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.DialogButtons;
import com.selritra.util.HtmlEntities;

public class TipDialog extends DMCommonDialog {
	private ImageView iconView2;
	private TextView messageText;

	public TipDialog(Context context) {
		super(context);

		this.setContentView(R.layout.dialog_tips);
		// These inherited fields must be assigned right after setContentView, before any inherited
		// setter is used.
		this.messageContainer = this.findViewById(R.id.layout_message);
		iconView2 = (ImageView) this.findViewById(R.id.dialog_icon);
		this.messageText = (TextView) this.findViewById(R.id.text_message1);
		this.buttons = (DialogButtons) this.findViewById(R.id.dialog_buttons);

		// The close view is stored as the inherited iconView, and TipDialogClickListener handles
		// taps on it.
		this.iconView = (ImageView) this.findViewById(R.id.btn_close);
		iconView.setOnClickListener(new TipDialogClickListener(this));

		this.titleView = (TextView) this.findViewById(R.id.dialog_title);

		this.firstButton = (Button) this.findViewById(R.id.btn_first);
		this.secondButton = (Button) this.findViewById(R.id.btn_second);

		messageText.setVisibility(View.GONE);
	}

	public void setMessageGravity(int gravity) {
		// Affects only the second message line.
		messageText.setGravity(gravity);
	}

	public void setMessage2(String message) {
		// Null or empty hides the line again, so a later call can clear text that was set before.
		if (HtmlEntities.isEmptyOrNull(message)) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		}
	}

	// Other names the callers use for the same parts. The second button is the positive,
	// confirming one and the first the negative, cancelling one; left and right are the first and
	// second button by position. A lone button is the second one.

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTipTitle(String title) {
		setTitle(title);
	}

	public void setContent(String message) {
		setMessage(message);
	}

	public void setContentText(String message) {
		setMessage(message);
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setTipMessage(String message) {
		setMessage(message);
	}

	public void setTipContent(String message) {
		setMessage(message);
	}

	/**
	 * Both this method and setContentGravity set the title view's gravity, not either message
	 * line.
	 */
	public void setGravity(int gravity) {
		titleView.setGravity(gravity);
	}

	public void setContentGravity(int gravity) {
		titleView.setGravity(gravity);
	}

	public void setPositiveButton(String label, DialogButtonListener listener) {
		setSecondButton(label, listener);
	}

	public void setConfirmButton(String label, DialogButtonListener listener) {
		setSecondButton(label, listener);
	}

	public void setButton(String label, DialogButtonListener listener) {
		setSecondButton(label, listener);
	}

	public void setRightButton(String label, DialogButtonListener listener) {
		setSecondButton(label, listener);
	}

	public void setNegativeButton(String label, DialogButtonListener listener) {
		setFirstButton(label, listener);
	}

	public void setCancelButton(String label, DialogButtonListener listener) {
		setFirstButton(label, listener);
	}

	public void setLeftButton(String label, DialogButtonListener listener) {
		setFirstButton(label, listener);
	}

	/**
	 * These return the same inherited button objects that the setters configure.
	 */
	public Button getPositiveButton() {
		return getSecondButton();
	}

	public Button getNegativeButton() {
		return getFirstButton();
	}
}
