/*
 * Forwards a single tap on a photo in the pager adapter to the owning dialog's toggleBarListener,
 * passing the tapped view along.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final ImagePagerAdapter owner;

	ImageTapListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		owner.dialog.toggleBarListener.onClick(view);
	}
}
