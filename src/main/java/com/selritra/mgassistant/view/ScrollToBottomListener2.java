package com.selritra.mgassistant.view;

import android.view.ViewTreeObserver;

class ScrollToBottomListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChatView chatView;

	ScrollToBottomListener2(ChatView chatView){
		this.chatView = chatView;
	}

	@Override
	public void onGlobalLayout() {
		// Jumps to the end only when the list is under half the screen height, e.g. below 960 px
		// on a 1920 px screen.
		if (chatView.listView.getMeasuredHeight() < chatView
				.getResources().getDisplayMetrics().heightPixels / 2)

			chatView.listView.setSelection(chatView.listView.getBottom());

	}
}
