/*
 * Click handler for the messagePopup menu that acts only on item 0: it copies the selected
 * message's text to the clipboard and closes the popup.
 */
package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

class MessageMenuItemListener implements AdapterView.OnItemClickListener {
	final ChatView chatView;

	MessageMenuItemListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:// 复制

			chatView.copyToClipboard(chatView.selectedMessage.content);

			chatView.messagePopup.dismiss();

			break;
		default:
			break;
		}

	}
}
