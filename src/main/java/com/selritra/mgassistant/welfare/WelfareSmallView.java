/*
 * Shows a compact welfare notice from an AppNotice: the issuer's avatar and name, a badge for user
 * type 2, and an answer button showing the notice message with an hh:mm:ss countdown. show2 starts
 * the countdown from expireTime. CountdownHandler then updates remainingSeconds and the button
 * every second until it calls the timeout listener. A click from a logged-in user opens the answer
 * view with the notice url in whichever window manager hosts this view.
 */
package com.selritra.mgassistant.welfare;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.ChatWelfareAnswerView;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class WelfareSmallView extends BaseView implements View.OnClickListener{

	private ImageView iconView;
	private TextView nameView;
	private ImageView signView;

	
	Button answerButton;
	
	AppNotice welfareData;
	
	CompletionCallback timeOutListener;
	/**
	 * Shared with CountdownHandler, which decrements it each tick; show2 sets it from expireTime.
	 */
	int remainingSeconds = 0;
	Handler handler = new CountdownHandler(this);
	
	public WelfareSmallView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "WelfareSmallView";
	}
	
	/**
	 * Builds hh:mm:ss from a second count, e.g. 3725 gives 01:02:05, since 3725/3600 is 1 hour,
	 * 3725%3600 is 125, which is 2 minutes, and 125%60 is 5 seconds.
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
			// Hours are removed first so the minutes stay below 60, e.g. 3725 recurses with 125
			// and returns 02.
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
			// A minute or more reduces to its remainder, e.g. 125 recurses with 5 and returns 05.
			s = formatSeconds(i%60);
		}
		return s;
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.chat_welfare_small_view);
		iconView = (ImageView)findViewById(R.id.iv_official_icon);
		nameView = (TextView)findViewById(R.id.tv_official_name);
		signView = (ImageView)findViewById(R.id.iv_sigin_v);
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
		if(welfareData.user.type == 2){
			signView.setVisibility(View.VISIBLE);
		}else{
			signView.setVisibility(View.GONE);
		}
		nameView.setText(welfareData.user.nickname);
		// expireTime is narrowed to int, and the first tick comes one second later.
		remainingSeconds  = (int) welfareData.expireTime;
		answerButton.setText(welfareData.message + " " + formatCountdown(remainingSeconds));
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onClick(View v) {
		// A manager of any other type falls through both branches, so the click does nothing.
		if(!AccountManager.getInstance().isLoggedIn()){
			ToastUtil.show("未登录不能参与抢答活动");
		}else if(getManager() instanceof MFFloatManager){
			ViewParam viewparam2 = new ViewParam();
			viewparam2.data = welfareData.url;
			MFFloatManager.getInstance().open(ChatWelfareAnswerView.class, viewparam2);
		}else if(getManager() instanceof MFWindowManager){
			ViewParam viewparam3 = new ViewParam();
			viewparam3.data = welfareData.url;
			MFWindowManager.getInstance().open(ChatWelfareAnswerView.class, viewparam3);
		}
	}
	
	public void setOnTimeOutListener(CompletionCallback completioncallback){
		timeOutListener = completioncallback;
	}
}
