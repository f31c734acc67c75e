/*
 * Builds a full-screen confirmation popup from the dialog_confirm layout with a title, an optional
 * message and up to two buttons. Callers set the texts and listeners through the setters before
 * showing it, and onClick routes taps on the close icon and the confirm and cancel buttons. The
 * close icon dismisses the popup directly. Confirm and cancel only call their ButtonClickListener
 * with this popup, so a listener has to dismiss it if the popup should close.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.util.HtmlEntities;

public class ConfirmPopup extends PopupWindow implements View.OnClickListener{

	private ImageView closeButton;
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private View buttonBar;
	private ButtonClickListener confirmListener;
	private ButtonClickListener cancelListener;
	
	public ConfirmPopup(Context context) {
		super(context);
		// The size is the whole screen in pixels, read from the application's resources; the
		// passed context reaches only the superclass.
		int screenW = AppBootstrap.application.getResources().getDisplayMetrics().widthPixels;
		int screenH = AppBootstrap.application.getResources().getDisplayMetrics().heightPixels;
		LayoutInflater layoutInflater = LayoutInflater.from(AppBootstrap.application);
		View container = layoutInflater.inflate(R.layout.dialog_confirm, null, false);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		messageView = (TextView) container.findViewById(R.id.tv_reason);
		buttonBar = container.findViewById(R.id.rl_button_bar);
		titleView = (TextView) container.findViewById(R.id.tv_title);
		
		// When the layout has no close icon, findViewById returns null, the exception from
		// setOnClickListener is swallowed, and closeButton stays null.
		try{
		closeButton = (ImageView) container.findViewById(R.id.iv_dialog_close);//有的dialog没用此控件
		closeButton.setOnClickListener(this);
		}catch(Exception e){
			
		}
		confirmButton = (Button) container.findViewById(R.id.btn_confirm_task);
		cancelButton = (Button) container.findViewById(R.id.btn_cancel_task);
		
		// The message stays hidden until setMessage receives non-empty text.
		messageView.setVisibility(View.GONE);
		
		this.setWidth(screenW);
		this.setHeight(screenH);
		this.setContentView(container);
		this.setFocusable(true);
		setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.update();
	}

	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * Showing either button also shows the bar that holds both buttons. With a null listener the
	 * button still appears, but a tap on it does nothing.
	 */
	public void setPositiveButton(String text, ButtonClickListener listener){
		buttonBar.setVisibility(View.VISIBLE);
		confirmButton.setText(text);
		confirmButton.setVisibility(View.VISIBLE);
		this.confirmListener = listener;
		confirmButton.setOnClickListener(this);
	}
	
	public void setNegativeButton(String text, ButtonClickListener listener){
		buttonBar.setVisibility(View.VISIBLE);
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
		this.cancelListener = listener;
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Empty or null text hides the message view instead of leaving a blank line.
	 */
	public void setMessage(String message){
		if(HtmlEntities.isEmptyOrNull(message)){
			messageView.setVisibility(View.GONE);
		}else{
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_dialog_close:
			this.dismiss();
			break;
		case R.id.btn_confirm_task:
			if(confirmListener != null){
				confirmListener.onButtonClick(v, this);
			}
			break;
		case R.id.btn_cancel_task:
			if(cancelListener != null){
				cancelListener.onButtonClick(v, this);
			}
			break;
		}
	}
}
