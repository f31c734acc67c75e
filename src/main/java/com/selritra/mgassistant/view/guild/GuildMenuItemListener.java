/*
 * Routes each pop-menu choice to an action on GuildDetailsView. The report, share, edit and
 * guild-list targets all read the view's shared guild field. Ids 2, 4, 6 and 7 open dialogs the
 * view builds itself. Id 0 pushes GuildCreateView with type "edit" and the guild as data, and id 3
 * opens the guild list.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.ReportDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

/**
 * Dispatches on the id values set by the more menu in GuildDetailsView. Unknown ids do
 * nothing.
 */
class GuildMenuItemListener implements PopMenuListener {
	final GuildDetailsView outer;
	
	GuildMenuItemListener(GuildDetailsView d) {
		outer = d;
	}

	@Override
	public void onItemClick(int position, View anchorView, MenuItem2 menuItem) {
		switch (menuItem.id) {
		case 5://举报
			new ReportDialog(outer.getContext(), outer.guild).show();
			break;
		case 6:// 解散
			outer.showDisbandDialog();
			break;
		case 7:
			outer.showLeaveDialog();
			break;
		// The pushPage call below casts the view's Context to BaseActivity, as onInit already
		// does, so it needs the same host.
		case 0:
			ViewParam param = new ViewParam();
			param.type = "edit";
			param.data = outer.guild;
			((BaseActivity)outer.getContext()).pushPage(GuildCreateView.class, param);
			break;
		case 4:
			outer.showRenameDialog();
			break;
		case 1:
			new ShareDialog(outer.getContext(), outer.guild).show();
			break;
		case 3:
			ViewLauncher.openGuildList(outer.getContext(), outer.guild);
			break;
		case 2:
			outer.showEditNoticeDialog();
			break;
		}
	}
}
