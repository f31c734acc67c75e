package com.selritra.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Once a keyword has animated out, it is hidden and taken out of the KeyWordTagsView.
 */
class RemoveTagListener implements Animation.AnimationListener {

	final KeyWordTagsView owner;
	final TextView tagView;

	RemoveTagListener(KeyWordTagsView owner, TextView tagView) {
		this.owner = owner;
		this.tagView = tagView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagView.setVisibility(View.GONE);
		// removing a view while the parent draws its animation is not allowed; do it after
		owner.post(new Runnable() {
			@Override
			public void run() {
				owner.removeView(tagView);
			}
		});
	}
}
