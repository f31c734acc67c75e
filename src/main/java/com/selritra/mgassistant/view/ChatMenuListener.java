/*
 * Handles taps in the chat view's pop-up menu by item id. Id 0 pushes the member list page for
 * this session. Id 2 opens the group setup dialog, whose quit action goes through
 * GroupSetupCallback. Any other id does nothing.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.RoomUserListView;
import com.selritra.mgassistant.ui.dialog.ChatGroupSetupDialog;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.ui.view.manager.ViewParam;

class ChatMenuListener implements PopMenuListener {
	final ChatView chatView;

	ChatMenuListener(ChatView chatView){
		this.chatView =chatView;
	}
	@Override
	public void onItemClick(int position, View itemView, MenuItem2 item) {
		switch (item.id) {
		case 0:// 聊天成员
			ViewParam viewParam = new ViewParam();
			viewParam.data = chatView.sessionId;
			viewParam.type = "chat_group";
			((BaseActivity)chatView.getContext()).pushPage(RoomUserListView.class, viewParam);
			break;
		case 2:// 群组设置
			ChatGroupSetupDialog dialog = new ChatGroupSetupDialog(chatView.getContext());
			dialog.loadGroup(chatView.sessionId);
			// The callback keeps this listener so that the later quit request can still reach
			// chatView.sessionId.
			dialog.setOnQuitListener(new GroupSetupCallback(this));
			dialog.show();
			break;
		default:
			break;
		}
	}
}
