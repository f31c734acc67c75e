package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 他人消息的点击事件
 */
class FirstOptionClickListener implements AdapterView.OnItemClickListener {
	
	final ChatView2 host;

	FirstOptionClickListener(ChatView2 host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only option 0 is handled: it copies the selected message's text and closes messagePopup.
		switch (position) {
			case 0:
				host.copyToClipboard(host.selectedMessage.content);
				host.messagePopup.dismissIfShowing();
				break;
			default:
				break;
		}
	}

}
