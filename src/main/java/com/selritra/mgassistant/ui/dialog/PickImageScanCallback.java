/*
 * Fills the image picker from a media-store scan: creating this shows a progress dialog, and
 * onScanned closes it, adds the take-photo entry, then one picture item per readable file, marks
 * paths found in initialList as selected, and installs a new PickImageAdapter over imageItems.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selritra.mgassistant.R;
import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ImageScanCallback;

import java.io.File;

class PickImageScanCallback implements ImageScanCallback {
	/**
	 * 所属图片选择对话框
	 */
	private final PickImageDialog dialog;
	
	/**
	 * 图片扫描回调，创建时显示进度框
	 * @param dialog
	 */
	PickImageScanCallback(PickImageDialog dialog) {
		this.dialog = dialog;
		dialog.loadingDialog = ProgressDialog.show(
				dialog.getContext(), null, dialog.getContext().getString(R.string.processing));
	}
	
	@Override
	public void onScanned(Cursor images) {
		dialog.loadingDialog.dismiss();
		
		// 拍照插入列表
		ImageItem takePhoto = new ImageItem("", "");
		takePhoto.setType(1); // 拍照项
		// Added before any picture, so the take-photo entry comes first and later shots are
		// inserted after it.
		dialog.imageItems.add(takePhoto);
		
		// 将图片插入列表
        try {
        while (images.moveToNext()) {
        	String path = images.getString(images.getColumnIndex(MediaStore.Images.Media.DATA));
        	// Files that are gone or unreadable are skipped, so the grid lists only pictures that
        	// can be opened.
        	if (!new File(path).exists() || !new File(path).canRead()) {
        		continue;
        	}
			long date = images.getLong(images.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
			ImageItem item = new ImageItem(path, PickImageDialog.formatTime(date));
			if (dialog.initialList != null && dialog.initialList.contains(path)) {
				item.setSelected(true);
			}
			item.setGroup(dialog.groupName);
			item.setType(0); // 图片项
			dialog.imageItems.add(item);
        }
        } finally {
        	// Closed in finally so the cursor is released even if a read throws.
        	images.close();
        }
        // The adapter holds dialog.imageItems by reference, so later inserts show after
        // notifyDataSetChanged.
        dialog.adapter = new PickImageAdapter(dialog, dialog.imageItems);
        dialog.gridView.setAdapter(dialog.adapter);
        dialog.updateCountText();
	}
}
