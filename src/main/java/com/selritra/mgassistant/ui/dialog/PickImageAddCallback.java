/*
 * One-shot listener that adds a new picture to the picker: it removes itself from the EventBus
 * first, then builds a picture item from the event object's text, tags it with the dialog's group
 * and inserts it.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.util.gallery.ImageItem;

class PickImageAddCallback implements EventListener {
	/**
	 * 所属图片选择对话框
	 */
	private final PickImageDialog dialog;
	/**
	 * 图片选择对话框
	 * @param dialog
	 */
	PickImageAddCallback(PickImageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onEvent(int eventId, int arg1, int arg2, Object obj) {
		EventBus.getInstance().removeListener(eventId, this);
		// A null object ends here, with the listener already removed.
		if (obj == null) {
			return;
		}
		String path = obj.toString();
		// 将图片插入列表
		ImageItem item = new ImageItem(path, "");
		item.setGroup(dialog.groupName);
		item.setType(0); // 图片项
		// Index 1 places it right after the take-photo entry that PickImageScanCallback adds
		// first.
		dialog.imageItems.add(1, item);
		dialog.adapter.notifyDataSetChanged();
	}

}
