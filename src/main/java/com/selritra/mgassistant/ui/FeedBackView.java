/*
 * Shows a feedback screen with a text box, a character counter, a back button and a submit button.
 * onInit builds the views and wires the clicks, and show2 focuses the box and attaches a
 * FeedBackTextWatcher that caps the length at maxLength. Submitting sends the trimmed text through
 * AppApi3 with a FeedBackCallback, which calls showResultDialog and clears contentEdit. The
 * dialog's ResultDismissListener closes it through the resultDialog field.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.dialog.ResultDialog;
import com.selritra.service.api.AppApi3;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.ToastUtil;

public class FeedBackView extends SwipeBackView implements  OnClickListener{

	private TextView submitButton;
	private ImageButton backButton;
	/**
	 * Package-visible so FeedBackCallback can clear it after a reply arrives.
	 */
	EditText contentEdit;
	private MainActivity activity;
	TextView counterView;
	/**
	 * Shared limit that FeedBackTextWatcher reads both when trimming and when deciding whether to
	 * update counterView.
	 */
	static int maxLength = 300;
	/**
	 * Kept so ResultDismissListener can dismiss the dialog that showResultDialog created. It is
	 * replaced on each call.
	 */
	ResultDialog resultDialog;

	private static String cachedText = null;

	public FeedBackView(Context context) {
		super(context);
	}

	final void showResultDialog(String message) {
		resultDialog = new ResultDialog(getContext(), message, getContext().getString(R.string.back_home), new ResultDismissListener(this));
		resultDialog.show();
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.feedback_view);
		activity = (MainActivity)getContext();

		backButton = (ImageButton)findViewById(R.id.go_back);
		submitButton = (TextView)findViewById(R.id.submit_btn);
		counterView = (TextView)findViewById(R.id.char_count);
		contentEdit = (EditText)findViewById(R.id.content_text);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Pan mode keeps the focused box visible above the keyboard without resizing the window.
		// The hidden state stops the window from opening the keyboard by itself, leaving
		// showKeyboard to toggle it.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		showKeyboard();
	}

	public void sendFeedback(String content) {
		// The value sent as imei comes from a string resource, not from the device.
		String imei = getResources().getString(R.string.imei);
		AppApi3.getInstance().sendFeedback(imei, content, new FeedBackCallback(this));
	}

	@Override
	public void show2() {
		super.show2();

		contentEdit.requestFocus();
		counterView.setText(String.valueOf(0));
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	public void submitFeedback() {
		// Because of the trim, text made only of spaces counts as empty and gets the feedback_none
		// toast instead of a request.
		String content = contentEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			sendFeedback(content);
		} else {
			ToastUtil.show(getResources().getString(R.string.feedback_none));
		}
	}

	@Override
	public String getTag() {
		return "FeedBackView";
	}


	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput opens the keyboard if it is hidden and closes it if it is shown, so the
		// result depends on the keyboard's state when onInit runs.
		imm.toggleSoftInput(0, 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.go_back:
			goBack();
			break;
		case R.id.submit_btn:
			submitFeedback();
			break;

		default:
			break;
		}
	}
	

}
