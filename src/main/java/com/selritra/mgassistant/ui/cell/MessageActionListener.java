package com.selritra.mgassistant.ui.cell;

import com.selritra.mgassistant.chat.model.ChatMessage;

/**
 * Single-method callback that is handed the ChatMessage of a selected item.
 */
public interface MessageActionListener {
	void onItemSelected(ChatMessage chatMessage);
}
