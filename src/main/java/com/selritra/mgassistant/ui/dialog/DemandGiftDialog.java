/*
 * A centred dialog offering to follow a gift's area, with a tick box that starts selected, a close
 * button and a confirm button. onCreate inflates the layout and routes clicks to onClick. On
 * confirm, followArea is called with the gift id only when the box is ticked, and the dialog is
 * dismissed in both cases. The response goes to a DemandGiftResponseHandler built with this
 * dialog.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;

/**
 * 
 * 索要礼包弹出框
 *
 */
public class DemandGiftDialog extends Dialog implements View.OnClickListener{
	private LinearLayout selectArea ;
	private ImageView closeButton,checkBox;
	private Button confirmButton;
	/**
	 * Stays 0 unless setGiftId is called; the value is read when confirm is tapped.
	 */
	private long giftId = 0L;
	
	ApiCallback requestCallback = new DemandGiftResponseHandler(this); 
	
	public DemandGiftDialog(Context context) {
		super(context,R.style.base_dialog);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if(context instanceof Activity)
			setOwnerActivity((Activity)context);
	}

	public void setGiftId(long giftId){
		this.giftId = giftId;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.closeButton:
			dismiss();
			break;
		case R.id.selectArea:
			// A tap anywhere in selectArea flips the checkbox's selected state, which stands for
			// the tick.
			checkBox.setSelected(!checkBox.isSelected());
			break;
		case R.id.confirmButton:
			if(checkBox.isSelected()){
				// The request is fired before dismiss, so it is already running while the dialog
				// closes; its result arrives through requestCallback.
				AreaApi.getInstance().followArea(giftId, true, true, requestCallback);
			}
			dismiss();			
			break;
		default:
			break;
		}
	}
	
	/**
	 * <p>创建完成后初始化控件</p>
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmd_dialog_select_area);
		
		selectArea = (LinearLayout)findViewById(R.id.selectArea);
		confirmButton = (Button)findViewById(R.id.confirmButton);
		checkBox = (ImageView)findViewById(R.id.checkbox);
		closeButton = (ImageView)findViewById(R.id.closeButton);		
		
		//默认全部选中
		checkBox.setSelected(true);
		
		closeButton.setOnClickListener(this);
		
		selectArea.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
}
