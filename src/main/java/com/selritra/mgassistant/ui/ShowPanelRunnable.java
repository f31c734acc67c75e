/*
 * Runnable that makes ChatFootLayout's bottom panel and more panel visible together when it runs
 * on the UI thread.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

class ShowPanelRunnable implements Runnable {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/**
	 * 显示面板
	 */
	ShowPanelRunnable(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.bottomPanel.setVisibility(View.VISIBLE);
		layout.morePanel.setVisibility(View.VISIBLE);
	}

}
