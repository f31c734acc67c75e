package com.selritra.mgassistant.ui.cell.game;

import android.view.View;

import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * The avatar carries the commenting user's id as the tag; a tap opens that user's page.
 */
class AvatarClickListener implements View.OnClickListener {

    final GameCommentCell cell;

    AvatarClickListener(GameCommentCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Long) {
            UserInfo2 user = new UserInfo2();
            user.uid = (Long) v.getTag();
            ViewLauncher.openPersonal(cell.getContext(), user);
        }
    }
}
