/*
 * Callback that receives the ChatUser chosen by a selection.
 */
package com.selritra.mgassistant.ui.cell;

import com.selritra.mgassistant.chat.model.ChatUser;

public interface SelectionListener {

	void onSelect(ChatUser toUser);
}
