package com.selritra.mgassistant.ui.view.feed;

import com.selritra.mgassistant.ui.cell.feed.PickCallback;

/**
 * Removes the chosen picture at the tapped cell's position; the add cell comes back below 8
 * pictures and the count reads like "7/8".
 */
class ChosePicMediaListener implements PickCallback {
	final ChosePicLayout layout;

	ChosePicMediaListener(ChosePicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPick(int position) {
		layout.chosenPics.remove(position);
		if (layout.adapter != null) {
			layout.adapter.pics.remove(position);
			layout.adapter.setShowAddItem(layout.chosenPics.size() < 8);
			layout.adapter.notifyDataSetChanged();
			layout.countText.setText(layout.chosenPics.size() + "/8");
		}
	}
}
