/*
 * Forwards a finished recording from ChatFootLayout to its send listener. It logs the path, then
 * calls onSend with type code 2, the file path and the recorded time.
 */
package com.selritra.mgassistant.ui;

import com.selritra.log.Logger;
import com.selritra.ui.OnFinishedRecordListener;

class ChatSendCallback implements OnFinishedRecordListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	ChatSendCallback(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}

	@Override
	public void onRecordFinished(String path, int time) {
		Logger.logInfo("ChatFootFragment", path);
		// The send listener is optional; when none is set, the recording is logged but not passed
		// on.
		if (layout.sendListener != null) {
			layout.sendListener.onSend(2, path, time);
		}
	}
	
}
