/*
 * A loading dialog whose message can be changed. The layout is inflated from AppBootstrap's
 * application context with no parent, and the message view is found before the content is set.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

public class LoadingDialog extends Dialog{

	private TextView messageView;
	/**
	 * <p>构造函数</p>
	 * @param context 上下文
	 */
	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		View contentView = LayoutInflater.from(AppBootstrap.application).inflate(R.layout.base_loading_dialog_layout, null);
		messageView = (TextView)contentView.findViewById(R.id.message);
		setContentView(contentView);
	}
	
	public void setMessage(String message){
		messageView.setText(message);
	}
}
