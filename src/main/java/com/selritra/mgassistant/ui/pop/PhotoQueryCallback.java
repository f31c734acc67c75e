/*
 * Fills PhotoPickPopup from the image cursor that the scan returns. It appends a type-1 camera
 * entry first, then one type-0 ImageItem for each row whose file exists and is readable. Each item
 * carries the formatted modification time and is pre-selected when its path is in
 * initialSelection. Afterwards it builds the grid adapter and updates the caption.
 */
package com.selritra.mgassistant.ui.pop;

import android.database.Cursor;
import android.provider.MediaStore;

import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ImageScanCallback;

import java.io.File;

class PhotoQueryCallback implements ImageScanCallback {
	final PhotoPickPopup owner;

	PhotoQueryCallback(PhotoPickPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onScanned(Cursor cursor) {
		String path;
		long time;
		ImageItem temp = new ImageItem("", "");
		temp.setType(1);
		owner.photoItems.add(temp);
		try {
		while (cursor.moveToNext()) {
			// 获取图片的路径
			path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			if (!new File(path).exists() || !new File(path).canRead())
				continue;
			// DATE_MODIFIED is in seconds, which matches what formatDate expects.
			time = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
			ImageItem item = new ImageItem(path,
					PhotoPickPopup.formatDate(time));
			if (owner.initialSelection != null
					&& owner.initialSelection.contains(path)) {
				item.setSelected(true);
			}
			item.setSelectable(owner.selectable);
			item.setType(0);
			owner.photoItems.add(item);
		}
		} finally {
			// Runs even if reading a row throws, so the cursor is always released.
			cursor.close();
		}
		owner.adapter = new PhotoGridAdapter(owner, owner.photoItems);
		owner.gridView.setAdapter(owner.adapter);
		owner.updateCountText();
	}
}
