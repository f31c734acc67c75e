/*
 * Opens the content page for a tapped gift row: the row's GiftInfo, read back from the adapter, is
 * wrapped in a ViewParam and shown as GiftPackageContentView through the owner's activity.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.manager.ViewParam;

class GameGiftPackageItemClickListener implements
		AdapterView.OnItemClickListener {
	final GameGiftPackageView owner;

	GameGiftPackageItemClickListener(GameGiftPackageView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GiftInfo item = (GiftInfo) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		param.data = item;

		owner.activity.show(GiftPackageContentView.class, param);
	}
}
