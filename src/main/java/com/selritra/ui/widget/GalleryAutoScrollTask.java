/*
 * Runnable that moves the gallery to its next item unless the gallery's paused flag is set.
 */
package com.selritra.ui.widget;

class GalleryAutoScrollTask implements Runnable {

	final DMGallery gallery;

	GalleryAutoScrollTask(DMGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		if(gallery.paused) return;
			
		gallery.scrollToNext();
	}
}
