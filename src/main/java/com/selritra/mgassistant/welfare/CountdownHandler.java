/*
 * Drives the once-per-second countdown of the small welfare view; each message decrements the
 * shared remainingSeconds and rewrites the answer button text.
 */
package com.selritra.mgassistant.welfare;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{
	
	final WelfareSmallView owner;
	
	CountdownHandler(WelfareSmallView welfaresmallview){
		owner = welfaresmallview;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        owner.remainingSeconds = owner.remainingSeconds - 1;
        owner.answerButton.setText((new StringBuilder(String.valueOf(owner.welfareData.message))).append(" ").append(owner.formatCountdown(owner.remainingSeconds)).toString());
        // Starting from 3, the tick to 2 reschedules and the tick to 1 stops the loop and calls
        // timeOutListener if one is set.
        if(owner.remainingSeconds > 1)
            owner.handler.sendEmptyMessageDelayed(0, 1000L);
        else
        if(owner.timeOutListener != null)
            owner.timeOutListener.onComplete();
    }
}
