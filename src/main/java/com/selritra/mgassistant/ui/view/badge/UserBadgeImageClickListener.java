package com.selritra.mgassistant.ui.view.badge;

import android.view.View;

import com.selritra.service.model.BadgeData;

/**
 * A tap on a badge icon of a UserBadgeCell: shows that badge (the icon's tag) in a dialog.
 */
class UserBadgeImageClickListener implements View.OnClickListener {

	final UserBadgeCell owner;

	UserBadgeImageClickListener(UserBadgeCell owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showBadgeDialog((BadgeData) v.getTag());
	}
}
