/*
 * Matches a download report to the tool rows on screen by URL. Only the children attached to the
 * list are walked, and each child's adapter position is the first visible position plus its child
 * index.
 */
package com.selritra.mgassistant.ui;

import android.os.Bundle;
import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.ui.cell.GameToolCell;
import com.selritra.service.model.AppInfo;

/**
 * Shows the download service's reports (event 12290) in the tool rows of GameToolsView: type 0
 * progress ("process_progress"), type 1 finished, which hands the file to the installer.
 */
class ToolDownloadListener implements EventListener {

	final GameToolsView owner;

	ToolDownloadListener(GameToolsView owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int event, int type, int arg2, Object data) {
		// Reports without a Bundle, or reports that arrive before the adapter exists, are dropped.
		if (!(data instanceof Bundle) || owner.adapter == null) {
			return;
		}
		String url = ((Bundle) data).getString("url");
		for (int i = 0; i < owner.listView.getChildCount(); i++) {
			// Example: with first visible position 5, child 2 maps to adapter position 7.
			int position = owner.listView.getFirstVisiblePosition() + i;
			View row = owner.listView.getChildAt(i);
			if (position >= owner.adapter.getCount() || !(row instanceof GameToolCell)) {
				continue;
			}
			AppInfo tool = owner.adapter.getTool(position);
			// Every visible row whose tool has this URL is updated, not only the first.
			if (tool != null && tool.downloadUrl.equals(url)) {
				if (type == 0) {
					((GameToolCell) row).updateProgress(url, ((Bundle) data).getString("process_progress"));
				} else if (type == 1) {
					((GameToolCell) row).openTool(url);
				}
			}
		}
	}
}
