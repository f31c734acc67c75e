/*
 * Handles taps in the message-list popup menu. Position 0 deletes the session that was
 * long-pressed, using the index that MessageCenterView stored in selectedPosition.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatItem;

class DeleteMessageItemListener implements AdapterView.OnItemClickListener {
	final MessageCenterView messageCenter;
	DeleteMessageItemListener(MessageCenterView messageCenter) {
		this.messageCenter = messageCenter;
	}
	@Override
	public void onItemClick(AdapterView listView, View itemView, int pos, long id) {
		switch (pos) {
		case 0:
			// -1 means no row has been long-pressed. The session is removed from ChatManager2 by
			// messageId and from the local list at the same index, so the store and the adapter
			// agree. selectedPosition is left as it is afterwards.
			if (this.messageCenter.selectedPosition != -1) {
				ChatItem session = (ChatItem) this.messageCenter.messages.get(this.messageCenter.selectedPosition);
				ChatManager2.getInstance().removeSession(session.messageId);
				this.messageCenter.messages.remove(this.messageCenter.selectedPosition);
				this.messageCenter.messageAdapter.notifyDataSetChanged();
			}
			// Only position 0 dismisses the popup; any other position leaves it open.
			this.messageCenter.popupMenu.dismissIfShowing();
			break;
		default:
			break;
		}
	}
}
