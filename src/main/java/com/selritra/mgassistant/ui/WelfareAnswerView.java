/*
 * Shows an answer page in a web view, either inside an activity or as a floating window. onInit
 * picks the layout from the context type, and show2 loads the URL from viewParam.data. Both the
 * close button and the web view's close callback run onClose. onClose posts an event, asks
 * AccountManager to refresh the user's groups, and then closes in one of three ways. A dialog set
 * through setDialog is dismissed. Otherwise an activity context goes back, and any other context
 * pops the floating or window manager that owns the view.
 */
package com.selritra.mgassistant.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.MFApplication;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.CloseWebListener;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;

/**
 *
 * @ClassName: WelfareAnswerView
 * @Description: 显示公测福利的答案
 *
 */
public class WelfareAnswerView extends BaseView implements View.OnClickListener, CloseWebListener{
	private MFWebView webView;
	private ImageView closeButton;
	
	/**
	 * Set only through setDialog. When set, closing dismisses this dialog instead of leaving the
	 * page.
	 */
	private Dialog dialog = null;
	
	public WelfareAnswerView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
        // An Activity context gets the dialog layout and the MFApplication context gets the
        // floating layout. Any other context sets no layout.
        if(getContext() instanceof Activity){
        	setContentView(R.layout.dialog_publictest_answer);
        }else if(getContext() instanceof MFApplication){
        	setContentView(R.layout.float_publictest_answer);
        }
		closeButton = (ImageView) findViewById(R.id.closeButton);
		webView = (MFWebView) findViewById(R.id.answerWebView);
		
		webView.setInterceptBack(false);
		// Lets the web view close this view through onClose, the same path as the close button.
		webView.setCloseWebListener(this);
		
		closeButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		
		if(viewParam.data != null){
			// The cast requires viewParam.data to be a String. Any other type throws
			// ClassCastException.
			String url = (String)viewParam.data;
			
			webView.loadContent(url);
		}
		
	}
	
	@Override
	public String getTag() {
		return "WelfareAnswerView";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		   case R.id.closeButton:
			   onClose();
			   break;
		   default:
			   break;
		  }
	}

	@Override
	public void onClose() {
		
		// Posts the event and starts the group refresh before any close path, so they happen
		// however the view is dismissed.
		EventBus.getInstance().postEvent(12311, 0, 0, null);
		AccountManager.getInstance().fetchUserGroups();
		
		if(dialog != null){
			dialog.dismiss();
		}else{
			if(getContext() instanceof Activity){
				goBack();
			}else{
			   // Pops only when the owning manager is one of these two types. Under any other
			   // manager this branch does nothing and the view stays open.
			   if(this.getManager() instanceof MFFloatManager){
				    MFFloatManager.getInstance().pop();
			   }else if(this.getManager() instanceof MFWindowManager){
				   MFWindowManager.getInstance().pop();
			   }
			}
		}
		
	}
	
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	
}
