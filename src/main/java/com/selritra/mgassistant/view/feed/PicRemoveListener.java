/*
 * Removes a chosen picture by index from ChosePicLayout. When the adapter exists, it also updates
 * the add button and counter against the limit of 8: removing one of 8 leaves "7/8" and shows the
 * add button again.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.ui.cell.feed.PickCallback;

class PicRemoveListener implements PickCallback
{
	final ChosePicLayout picLayout;

	PicRemoveListener(ChosePicLayout layout) {
		picLayout = layout;
	}

	@Override
	public void onPick(int position) {
		picLayout.selectedPics.remove(position);
		if (picLayout.adapter != null) {
			if (picLayout.selectedPics.size() >= 8) {
				picLayout.adapter.setShowAddButton(false);
			} 
			else {
				picLayout.adapter.setShowAddButton(true);
			}

			picLayout.adapter.notifyDataSetChanged();
			picLayout.countText.setText(picLayout.selectedPics.size() + "/8");
		}
	}
}
