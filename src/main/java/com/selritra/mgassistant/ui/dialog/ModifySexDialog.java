/*
 * A two-choice picker: tapping either a row or its button marks that choice, dismisses the dialog
 * and reports 1 for maleButton or 2 for femaleButton through IntSelectCallback. The views are
 * found in onCreate, so anything touching them must come after the dialog is created.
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

import com.selritra.mgassistant.R;

/**
 * <p>修改性别对话框</p>
 */
public class ModifySexDialog extends Dialog implements View.OnClickListener{
	private View maleContainer;
	private View femaleContainer;
	private Button maleButton;
	private Button femaleButton;
	
	/**
	 * Public and also set by setSexListener; null means choices just close the dialog.
	 */
	public IntSelectCallback sexListener;
	
	public ModifySexDialog(Context context) {
		super(context, R.style.base_dialog);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if(context instanceof Activity)
			setOwnerActivity((Activity)context);
	}
	
	/**
	 * Uses buttons found in onCreate, so it must be called after creation. 1 selects maleButton
	 * and any other value selects femaleButton; for example, both 0 and 2 select femaleButton.
	 */
	public void setSex(int sex){
		switch(sex){
		case 1:
			maleButton.setSelected(true);
			femaleButton.setSelected(false);
			break;
		default:
			maleButton.setSelected(false);
			femaleButton.setSelected(true);
			break;
		}
	}
	
	public void setSexListener(IntSelectCallback callback){
		sexListener = callback;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each container shares a case with its button, so a tap on either reports the same value.
		// Selection is set before dismiss, and the callback runs after it.
		switch(v.getId()){
		case R.id.maleContainer:
		case R.id.maleButton:
			maleButton.setSelected(true);
			femaleButton.setSelected(false);
			dismiss();
			if(sexListener != null)
				sexListener.onSelect(1);
			break;
		case R.id.femaleContainer:
		case R.id.femaleButton:
			maleButton.setSelected(false);
			femaleButton.setSelected(true);
			dismiss();
			if(sexListener != null)
				sexListener.onSelect(2);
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
		setContentView(R.layout.user_info_sex);
		maleContainer = findViewById(R.id.maleContainer);
		femaleContainer = findViewById(R.id.femaleContainer);
		
		maleButton = (Button)findViewById(R.id.maleButton);
		femaleButton = (Button)findViewById(R.id.femaleButton);
		
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		maleContainer.setOnClickListener(this);
		femaleContainer.setOnClickListener(this);
		
	}
	

}
