/*
 * Chains animations: when the animation this listens to ends, it starts the dialog's stampAnimIn
 * on signedCountText, so whatever animation it is attached to is always followed by the stamp-in
 * effect.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.animation.Animation;

class CheckinRepeatAnimationListener implements Animation.AnimationListener {
	/**
	 * 所属签到对话框
	 */
	private final CheckinDialog dialog;

	/**
	 * 签到对话框
	 * @param dialog			所属签到对话框
	 */
	CheckinRepeatAnimationListener(CheckinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// ignore
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 开始新一轮动画
		dialog.signedCountText.startAnimation(dialog.stampAnimIn);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// ignore
	}

}
