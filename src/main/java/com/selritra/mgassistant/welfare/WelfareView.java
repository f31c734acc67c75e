/*
 * Shows the full welfare notice from an AppNotice: the issuer's avatar and name, the question text
 * from description, and an answer button showing the notice message with an hh:mm:ss countdown.
 * show2 starts the countdown from expireTime. WelfareCountdownHandler then updates
 * remainingSeconds and the button each second and finally calls the timeout listener. A click from
 * a logged-out user brings up a tip dialog asking them to log in. Otherwise the click opens the
 * notice url in a dialog, as long as the view is hosted by an Activity.
 */
package com.selritra.mgassistant.welfare;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.dialog.WealfreDialog;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class WelfareView extends BaseView implements View.OnClickListener{

	private ImageView iconView;
	private TextView nameView;
	private TextView questionView;
	private ImageView signView;

	
	Button answerButton;
	
	AppNotice welfareData;
	
	CompletionCallback timeOutListener;
	/**
	 * Decremented by WelfareCountdownHandler; starts at expireTime when show2 runs.
	 */
	int remainingSeconds = 0;
	Handler handler = new WelfareCountdownHandler(this);
	
	public WelfareView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "WelfareView";
	}
	
	/**
	 * For example, 59 gives 00:00:59 and 3600 gives 01:00:00.
	 */
	final String formatCountdown(int i){
		return formatHours(i) + ":" + formatMinutes(i) + ":" + formatSeconds(i);
	}
	
	private String formatHours(int i){
		String s = null;
		int j;
		if(i < 3600){
			s = "00";
		}else {
			j = i / 3600;
			if(j < 10){
				s = "0" + j;
			}else{
				s = j + "";
			}
		}
		return s;
	}
	
	private String formatMinutes(int i){
		String s;
		if(i < 60){
			s = "00";
		}else if(i < 3600){
			int j = i / 60;
			if(j < 10){
				s = "0"+j;
			}else{
				s = j+"";
			}
		}else{
			// Taking the count modulo 3600 keeps only the part below an hour, e.g. 7384 recurses
			// with 184 and returns 03.
			s = formatMinutes(i % 3600);
		}
		return s;
	}
	
	private String formatSeconds(int i){
		String s  = null;
		if(i < 10){
			s  = "0" + i;
		}else if(i < 60){
			s = i + "";
		}else{
			// A minute or more reduces to its seconds, e.g. 184 recurses with 4 and returns 04.
			s = formatSeconds(i%60);
		}
		return s;
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.chat_welfare_view);
		iconView = (ImageView)findViewById(R.id.iv_official_icon);
		nameView = (TextView)findViewById(R.id.tv_official_name);
		signView = (ImageView)findViewById(R.id.iv_sigin_v);
		questionView = (TextView)findViewById(R.id.tv_question);
		answerButton = (Button)findViewById(R.id.btn_answer);
		
		answerButton.setOnClickListener(this);
		// viewParam must already hold an AppNotice when onInit runs.
		welfareData = (AppNotice)viewParam.data;
	}
	
	@Override
	public void show2() {
		super.show2();
		ImageRequest imagerequest = new ImageRequest(welfareData.user.avatar);
        imagerequest.setDefaultImage(R.drawable.ic_defualt_avatar);
		ImageLoader.getInstance().display(imagerequest, iconView);
		nameView.setText(welfareData.user.nickname);
		questionView.setText(welfareData.description);
		remainingSeconds  = (int) welfareData.expireTime;
		answerButton.setText(welfareData.message + " " + formatCountdown(remainingSeconds));
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onClick(View v) {
		if(!AccountManager.getInstance().isLoggedIn()){
			TipDialog dialog = new TipDialog(getContext());
			dialog.setTitle("提示");
			dialog.setMessage("您尚未登录，是否立刻登录？");
			dialog.setPositiveButton("确定", new LoginConfirmListener(this));
			dialog.setNegativeButton("取消", new LoginCancelListener(this));
			dialog.show();
		}else 
		if(getContext() instanceof Activity){
			WealfreDialog wealfreDialog = new WealfreDialog(getContext());
			ViewParam viewParam = new ViewParam();
			viewParam.data = welfareData.url;
			wealfreDialog.setViewParam(viewParam);
			wealfreDialog.show();
		}
	}
	
	public void setOnTimeOutListener(CompletionCallback completioncallback){
		timeOutListener = completioncallback;
	}
}
