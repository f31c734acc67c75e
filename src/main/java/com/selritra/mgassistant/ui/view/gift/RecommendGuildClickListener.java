package com.selritra.mgassistant.ui.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.GiftDealDialog;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Opens the recommended guild that the tapped row carries as its tag, then closes the dialog.
 */
class RecommendGuildClickListener implements View.OnClickListener {
	final RecommendGuildView guildView;
	final GiftDealDialog dialog;

	RecommendGuildClickListener(RecommendGuildView guildView, GiftDealDialog dialog) {
		this.guildView = guildView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ViewLauncher.openGuildView(guildView.context, (GuildInfo) v.getTag());
		dialog.dismiss();
	}
}
