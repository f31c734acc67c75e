package com.selritra.mgassistant.ui.view.community;

import android.view.View;

import com.selritra.service.model.FollowUser;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * A tap on a followed user of a CommunityFollowLayout (the cell's tag): opens that user's page.
 */
class FollowCellClickListener implements View.OnClickListener {

	final CommunityFollowLayout layout;

	FollowCellClickListener(CommunityFollowLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		FollowUser follow = (FollowUser) v.getTag();
		if (follow != null) {
			UserInfo2 user = new UserInfo2();
			user.uid = follow.id;
			user.nickname = follow.nickname;
			user.avatar = follow.avatar;
			ViewLauncher.openPersonal(layout.getContext(), user);
		}
	}
}
