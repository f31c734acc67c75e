/*
 * Opens the gift list page for one guild game when its row is clicked, passing the GuildGame as
 * the page data; a giftCount of zero or less makes the click do nothing.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.view.gift.GuildGameGiftListView;
import com.selritra.service.model.GuildGame;
import com.selritra.ui.view.manager.ViewParam;

class GuildGameGiftClickListener implements View.OnClickListener {

	final GuildDetailsGamesCell cell;
	final GuildGame gameInfo;

	GuildGameGiftClickListener(GuildDetailsGamesCell cell, GuildGame gameInfo) {
		this.cell = cell;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		if (gameInfo.giftCount > 0) {
			ViewParam param = new ViewParam();
			param.data = gameInfo;
			((BaseActivity) cell.getContext()).pushPage(GuildGameGiftListView.class, param);
		}
	}

}
