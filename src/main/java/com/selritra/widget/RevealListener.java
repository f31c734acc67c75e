package com.selritra.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each frame of MaterialLayout's reveal animation sets the clipping circle's radius and redraws.
 */
class RevealListener implements ValueAnimator.AnimatorUpdateListener {

	final MaterialLayout layout;

	RevealListener(MaterialLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layout.radius = ((Integer) animation.getAnimatedValue()).intValue();
		layout.invalidate();
	}
}
