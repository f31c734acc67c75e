/*
 * A text-entry dialog with a message, an input field, an optional character counter, a close icon,
 * and cancel and confirm buttons. The constructor inflates the layout and wires everything at
 * once, so the setters work straight after construction. Confirm trims the input and rejects empty
 * or over-long text with a toast. Otherwise it dismisses and hands the text to a StringCallback.
 * EditLengthWatcher, built with this dialog, receives text changes, and EditDialogCancelListener
 * handles the close icon.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.DialogButtons;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

/**
 * 
 * 编辑框
 */
public class EditDialog extends Dialog implements View.OnClickListener{
	protected View container;
	protected ImageView closeButton;
	
	protected TextView messageView;
	
	protected Button firstButton;
	protected DialogButtons buttons;
	
	protected Button secondButton;
	
	private EditText inputField;
	
	private View countContainer;
	TextView currentCountView;
	private TextView maxCountView;
	
	private StringCallback confirmListener;
	
	/**
	 * -1 means no limit: the counter stays hidden and confirm skips the length check.
	 */
	int maxLength = -1;
	
	public EditDialog(Context context) {
		super(context, R.style.base_dialog);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if(context instanceof Activity)
			setOwnerActivity((Activity)context);
		
		setContentView(R.layout.base_edit_dialog_layout);
		
		container = findViewById(R.id.container);
		buttons = (DialogButtons) findViewById(R.id.buttons);
		closeButton = (ImageView)findViewById(R.id.closeButton);
		
		//cancel
		closeButton.setOnClickListener(new EditDialogCancelListener(this));
		
		messageView = (TextView) findViewById(R.id.title);
		
		firstButton = (Button) findViewById(R.id.firstButton);
		secondButton = (Button) findViewById(R.id.secondButton);
		
		inputField = (EditText) findViewById(R.id.inputField);
		
		countContainer = findViewById(R.id.textcountContainer);
		currentCountView = (TextView) findViewById(R.id.currentCount);
		maxCountView = (TextView) findViewById(R.id.maxCount);
		
		inputField.addTextChangedListener(new EditLengthWatcher(this));
		
		buttons.setVisibility(View.VISIBLE);
		
		firstButton.setVisibility(View.VISIBLE);
		// Both buttons are shown from the start. onClick makes the first one only dismiss and the
		// second one validate and confirm.
		buttons.showExtra();
		secondButton.setVisibility(View.VISIBLE);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		firstButton.setText(getContext().getString(R.string.base_dialog_second_cancl));
		secondButton.setText(getContext().getString(R.string.base_dialog_second_confirm));
	}
	
	/**
	 * The counter starts from the untrimmed current length, but confirm checks the trimmed length.
	 * No input filter is set, so longer text can be typed and is refused only on confirm.
	 */
	public void setMaxLength(int maxLength){
		this.maxLength = maxLength;
		countContainer.setVisibility(View.VISIBLE);
		currentCountView.setText(String.valueOf(inputField.getText().toString().length()));
		maxCountView.setText(String.valueOf(maxLength));
	}
	
	public void setConfirmListener(StringCallback confirmListener){
		this.confirmListener = confirmListener;
	}
	
	/**
	 * An empty or null message hides the container, but the text is still set on messageView.
	 */
	public void setMessage(String message){
		if(HtmlEntities.isEmptyOrNull(message)){
			container.setVisibility(View.GONE);
		}else{
			container.setVisibility(View.VISIBLE);
		}
		messageView.setText(message);
	}
	
	public void setHint(String hint){
		inputField.setHint(hint);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.firstButton:
			dismiss();
			break;
		case R.id.secondButton:
			// Trimming first makes whitespace-only input count as empty, and the trimmed text is
			// what gets passed on.
			String content = inputField.getText().toString().trim();
			if(HtmlEntities.isEmptyOrNull(content)){
				ToastUtil.show(getContext().getString(R.string.base_edit_dialog_empty_warn));
			}else if((maxLength != -1) && (content.length() > maxLength)){
				ToastUtil.show(getContext().getString(R.string.base_edit_dialog_too_long_warn));
			}else{
				// The dialog is dismissed before the callback runs. With no listener, confirm just
				// closes it.
				dismiss();
				if(confirmListener != null)
					confirmListener.onResult(content);
			}
			break;
		}
	}
}
