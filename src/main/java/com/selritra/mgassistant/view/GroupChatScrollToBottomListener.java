package com.selritra.mgassistant.view;

import android.view.ViewTreeObserver;

class GroupChatScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChatView chatView;
	private int lastHeight;

	GroupChatScrollToBottomListener(ChatView chatView){
		this.chatView = chatView;
	}

	@Override
	public void onGlobalLayout() {
		// Jumps to the end only when the list's height has changed (the selection lays the list
		// out again at the same height) and the list is under half the screen height, e.g. below
		// 960 px on a 1920 px screen.
		int height = chatView.listView.getMeasuredHeight();
		if (height != lastHeight && height < chatView
				.getResources().getDisplayMetrics().heightPixels / 2)

			chatView.listView.setSelection(chatView.listView.getCount() - 1);
		lastHeight = height;

	}
}
