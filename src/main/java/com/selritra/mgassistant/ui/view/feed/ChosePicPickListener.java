package com.selritra.mgassistant.ui.view.feed;

import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;

import java.util.ArrayList;

/**
 * Takes the picker's result list as the layout's selection. The add cell hides at 8 pictures and
 * the count reads like "3/8".
 */
class ChosePicPickListener implements ArrayListConsumer {
	final ChosePicLayout layout;

	ChosePicPickListener(ChosePicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(ArrayList results) {
		layout.chosenPics = results;
		if (layout.adapter != null) {
			layout.adapter.pics = new ArrayList(results);
			layout.adapter.setShowAddItem(results.size() < 8);
			layout.adapter.notifyDataSetChanged();
			layout.countText.setText(results.size() + "/8");
		}
	}
}
