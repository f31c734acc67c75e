/*
 * Keeps each listed tool's download progress and status in step with download events. The tool
 * whose URL is in the event Bundle is found in the owning tools view's items list, updated,
 * written back, and the owner's adapter is given the list and told to redraw.
 */
package com.selritra.mgassistant.ui;

import android.os.Bundle;

import com.selritra.core.event.EventListener;
import com.selritra.net.download.DownloadUtil;
import com.selritra.service.model.ToolInfo;
import com.selritra.util.StringUtil;

class DownloadStatusListener implements EventListener {
	final GameToolsView owner;
	
	DownloadStatusListener(GameToolsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onEvent(int action, int type, int result, Object data) {
		// download state change event
		if (action == 12290) {
			Bundle bundle = (Bundle) data;
			String url = "";
			ToolInfo tool = null;
			int index = 0;

			if (null != bundle) {
				url = bundle.getString("url");
				if (!StringUtil.isEmpty(url)) {
					// indexOfUrl returns -1 when no listed tool has this URL, so tool stays null
					// and the event is dropped.
					index = owner.indexOfUrl(url);

					if (index != -1) {
						tool = (ToolInfo) owner.items
								.get(index);
					}
				}
			}

			if (null != tool) {
				switch (type) {
				case 0:
					// in progress
					tool.progress = bundle
							.getString("process_progress");
					tool.status = 0;
					break;
				case 1:
					// finished, hand over for installation
					tool.status = 1;
					DownloadUtil.install(owner.getContext(), url);
					break;
				case 6:
					// stopped
					tool.status = 6;
					break;
				}

				// update
				owner.items.set(index, tool);
				owner.adapter.setItems(owner.items);
				owner.adapter.notifyDataSetChanged();
			}
		}
	}
}
