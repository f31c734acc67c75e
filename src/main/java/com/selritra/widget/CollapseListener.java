package com.selritra.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each frame of MaterialLayout's collapse animation sets the clipping circle's radius and redraws.
 */
class CollapseListener implements ValueAnimator.AnimatorUpdateListener {

	final MaterialLayout layout;

	CollapseListener(MaterialLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layout.radius = ((Integer) animation.getAnimatedValue()).intValue();
		layout.invalidate();
	}
}
