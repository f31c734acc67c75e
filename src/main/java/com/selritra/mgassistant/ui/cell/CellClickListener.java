/*
 * Callback for a click and a long click on a chat cell, given the view, its position and the
 * ChatMessage it shows.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.mgassistant.chat.model.ChatMessage;

public interface CellClickListener {

	public void onCellClick(View view, int position, ChatMessage msg);
	public void onCellLongClick(View view, int position, ChatMessage msg);
}
