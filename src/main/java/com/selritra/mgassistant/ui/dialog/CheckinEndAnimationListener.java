/*
 * Listens to an animation and, once it ends, writes the dialog's signedDays count as text into
 * pointsText; start and repeat events are ignored, so the number only appears after the animation
 * finishes.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.animation.Animation;

class CheckinEndAnimationListener implements Animation.AnimationListener {
	/**
	 * 所属签到对话框
	 */
	private final CheckinDialog dialog;

	/**
	 * 签到对话框
	 * @param dialog			所属签到对话框
	 */
	CheckinEndAnimationListener(CheckinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// ignore
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 结束动画显示天数
        dialog.pointsText.setText(dialog.signedDays + "");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// ignore
	}

}
