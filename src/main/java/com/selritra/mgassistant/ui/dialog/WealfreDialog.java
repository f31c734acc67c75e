package com.selritra.mgassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.selritra.mgassistant.ui.ChatWelfareAnswerView;
import com.selritra.ui.view.manager.ViewParam;

/**
 * Dialog that shows the welfare answer page (ChatWelfareAnswerView) for the url in the given
 * ViewParam; the page's close button dismisses it.
 */
public class WealfreDialog extends Dialog {

	ChatWelfareAnswerView answerView;

	public WealfreDialog(Context context) {
		super(context);
		setCancelable(true);
		answerView = new ChatWelfareAnswerView(getContext());
		answerView.setDialog(this);
		answerView.onInit();
		setContentView(answerView);
	}

	public void setViewParam(ViewParam param) {
		answerView.setViewParam(param);
	}

	@Override
	public void show() {
		super.show();
		answerView.show2();
	}
}
