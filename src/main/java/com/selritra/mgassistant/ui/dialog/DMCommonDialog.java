/*
 * A base dialog with a message, up to two buttons and their listeners. It blocks a second show of
 * the same dialog class through two static fields that every instance shares. show sets the flag
 * and records the class, and dismiss and hide clear it. Button clicks go through onClick to
 * DialogButtonListener callbacks. The view fields are not assigned in this class, so a subclass
 * must find them before setMessage or the button setters are called, or those calls throw
 * NullPointerException.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.DialogButtons;
import com.selritra.util.HtmlEntities;

/**
 * <p>通用对话框</p>
 */
public class DMCommonDialog extends Dialog implements View.OnClickListener {
	/**
	 * Both fields are static, so they are shared by all instances of every subclass. Example: show
	 * an A, giving flag true and class A. A B still shows and records B. A second A then also
	 * shows, because the recorded class is B. Any dismiss or hide clears the flag, whatever class
	 * made that call.
	 */
	static boolean shownFlag;
	static Class shownClass;
	
	protected View messageContainer;
	protected TextView titleView;
	protected DialogButtons buttons;
	protected Button firstButton;
	protected Button secondButton;
	protected DialogButtonListener firstListener;
	protected DialogButtonListener secondListener;
	public Button getSecondButton() {
		return secondButton;
	}

	protected ImageView iconView;
	
	public DMCommonDialog(Context context) {
		super(context, R.style.base_dialog);
		setCanceledOnTouchOutside(true);
		// The attributes object is edited in place, then passed back through setAttributes so the
		// window applies the size, offset and gravity.
		getWindow().getAttributes().width=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		// An owner activity is set only for Activity contexts; any other context leaves none.
		if(context instanceof Activity)
			setOwnerActivity((Activity)context);
	}
	
	/**
	 * An empty or null message hides the container, but the text is still written to titleView.
	 */
	public void setMessage(String message){
		if(HtmlEntities.isEmptyOrNull(message)){
			messageContainer.setVisibility(View.GONE);
		}else{
			messageContainer.setVisibility(View.VISIBLE);
		}
		titleView.setText(message);
	}
	
	public void setSecondButton(String label, DialogButtonListener listener){
		// hideExtra here and showExtra in setFirstButton mean that the setter called last decides
		// the extra state of buttons.
		buttons.hideExtra();
		buttons.setVisibility(View.VISIBLE);		
		secondButton.setText(label);
		secondButton.setVisibility(View.VISIBLE);
		this.secondListener = listener;
		secondButton.setOnClickListener(this);
		// Once a button is set, a touch outside no longer cancels the dialog, so it must be closed
		// by a listener or by back.
		setCanceledOnTouchOutside(false);
	}

	public Button getFirstButton() {
		return firstButton;
	}

	public void setFirstButton(String label, DialogButtonListener listener){
		buttons.showExtra();
		buttons.setVisibility(View.VISIBLE);		
		firstButton.setText(label);
		firstButton.setVisibility(View.VISIBLE);
		this.firstListener = listener;
		firstButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}
	
	/** (non-Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss(){
		try{
			super.dismiss();
			// The flag is cleared only after super.dismiss returns, so a swallowed exception
			// leaves it as it was.
			shownFlag = false;
			shownClass = getClass();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏
	 */
	@Override
	public void hide(){
		// Unlike dismiss, an exception here propagates. A hidden instance stops blocking the next
		// show of its class.
		super.hide();
		shownFlag = false;
		shownClass = getClass();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A button without a listener does nothing. Nothing is dismissed here, so listeners close
		// the dialog themselves.
		// Matched by view, since subclasses find their buttons under their own ids.
		if(v == firstButton){
			if(firstListener != null)
				firstListener.onButtonClick(v, this);
		}else if(v == secondButton){
			if(secondListener != null)
				secondListener.onButtonClick(v, this);
		}
	}
	
	/** (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show(){
		// Showing is skipped while shownFlag is set by an instance of the same class. An exception from
		// super.show() is printed and leaves the flag unchanged.
		Class currentClass = getClass();
		if(!shownFlag || currentClass != shownClass){
			try{
				super.show();
				shownClass = getClass();
				shownFlag = true;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
