/*
 * A full-height input dialog pinned to the bottom-left, with a text field and clear, cancel and
 * confirm buttons. The constructor inflates and wires everything, and uses getUserAvatar's value
 * as the hint when it is non-null. Confirm dismisses and then passes the raw, untrimmed text to
 * the StringResultCallback if one is set. Cancel only dismisses, and clear empties the field.
 * InputTextWatcher, built with this dialog, receives each text change.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selritra.mgassistant.R;
import com.selritra.service.logic.AccountManager;

/**
 * <p>输入框</p>
 */
public class InputDialog extends Dialog implements View.OnClickListener{
	/**
	 * Package-visible, and hidden at the end of the constructor.
	 */
	View clearButton;
	private EditText inputField;
	private Button cancelButton;
	private Button confirmButton;
	private StringResultCallback resultListener;
	
	/**
	 * Field initialisers run before the constructor body, so the watcher exists before the views
	 * are found. It is attached only after they are.
	 */
	private TextWatcher textWatcher = new InputTextWatcher(this);
	
	
	/**
	 * <p>构造函数</p>
	 * @param context 上下文
	 */
	public InputDialog(Context context) {
		super(context, R.style.base_full_window_dialog);
		
		if(context instanceof Activity)
			this.setOwnerActivity((Activity)context);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.user_info_text);
		inputField = (EditText)findViewById(R.id.editContent);
		cancelButton = (Button)findViewById(R.id.cancelButton);
		confirmButton = (Button)findViewById(R.id.inputConfirmButton);
		clearButton = findViewById(R.id.clearEdit);
		
		if(AccountManager.getInstance().getUserAvatar() != null)
			inputField.setHint(AccountManager.getInstance().getUserAvatar());
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		inputField.addTextChangedListener(textWatcher);
		
		clearButton.setVisibility(View.GONE);
	}
	
	public void setMaxLength(int length){
		// Replaces any existing filters with a single LengthFilter, so extra characters are
		// refused while typing instead of being checked on confirm.
		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}
	
	public void setResultListener(StringResultCallback listener){
		resultListener = listener;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancelButton:
			dismiss();
			break;
		case R.id.clearEdit:
			// Clearing is a text change like any other, so the watcher sees it.
			inputField.setText("");
			break;
		case R.id.inputConfirmButton:
			// No validation is done: empty text is passed on too, after the dialog is dismissed.
			dismiss();
			if(resultListener != null)
				resultListener.onResult(inputField.getText().toString());
			break;
		default:
			break;
		}
	}
}
