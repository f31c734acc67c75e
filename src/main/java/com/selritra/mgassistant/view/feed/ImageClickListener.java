/*
 * Opens a centered image preview for a tapped picture in the comment list. The pictures of every
 * PostInfo row in the adapter are gathered into one ordered gallery.
 */
package com.selritra.mgassistant.view.feed;

import java.util.ArrayList;

import android.view.Gravity;

import com.selritra.mgassistant.ui.cell.feed.PositionCallback;
import com.selritra.mgassistant.ui.pop.ImagePreviewPopup;
import com.selritra.service.model.PostInfo;

class ImageClickListener implements PositionCallback {
	final FeedInfoView owner;
	ImageClickListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onPosition(int postion, int pic) {
		if (owner.feedAdapter != null) {
			ArrayList<String> images = new ArrayList<String>();
			// Stays 0 when the tapped row has no pictures, so the preview opens at the first
			// image.
			int index = 0;
			for (int i = 0; i < owner.feedAdapter.getCount(); i++) {
				CommentItem item = owner.feedAdapter.getCommentItem(i);
				if (item.data != null && item.data instanceof PostInfo) {
					PostInfo post = (PostInfo) item.data;
					if (post.pics != null && post.pics.size() > 0) {
						if (i == postion) {
							// The start index is the number of pictures gathered so far plus the
							// tapped picture's offset. For example, earlier rows with 2 and 3
							// pictures and pic 1 give index 6.
							index = images.size() + pic;
						}
						images.addAll(post.pics);
					}
				}
			}
			ImagePreviewPopup preview = new ImagePreviewPopup(
					owner.getContext());
			preview.setImages(images, index);
			preview.showAtLocation(owner, Gravity.CENTER, 0, 0);
		}
	}
}
