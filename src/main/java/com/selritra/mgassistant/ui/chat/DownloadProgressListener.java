/*
 * Reacts to event type 12290 by finding the owning FloatToolsView item that matches the event
 * bundle's "url" string, setting that AppInfo's status from arg1 and pushing the list back into
 * the adapter. When arg1 is 0 the item also takes "process_progress" from the bundle. When it is 1
 * the listener also asks OverlaysService to run the "com.selritra.bubble.end_function" action and
 * launches the item's package. When it is 6 only the status changes. Other event types, a missing
 * bundle, an empty "url" or no matching item change nothing.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.util.AppLauncher;
import com.selritra.service.model.AppInfo;
import com.selritra.util.StringUtil;

/**
 * Applies download events to the matching tool; the bundle's "url" entry is matched against the
 * tools' download URLs.
 */
class DownloadProgressListener implements EventListener {
    final FloatToolsView view;

    DownloadProgressListener(FloatToolsView view) {
        this.view = view;
    }

    @Override
    public void onEvent(int type, int arg1, int arg2, Object arg3) {
        // The other parameters are read only for this type; arg3 is cast straight to Bundle.
        if (type == 12290) {
            int index = 0;
            AppInfo tool = null;
            Bundle bundle = (Bundle) arg3;
            if (bundle != null) {
                String pack = bundle.getString("url");
                if (!StringUtil.isEmpty(pack)) {
                    index = view.indexOfPackage(pack);
                    // indexOfPackage gives -1 when nothing matches; tool then stays null, which
                    // skips the whole update below.
                    if (index != -1) {
                        tool = (AppInfo) view.items.get(index);
                    }
                }
            }

            if (tool != null) {
                switch (arg1) {
                    case 0:
                        // 下载中
                        tool.processProgress = bundle.getString("process_progress");
                        tool.status = 0;
                        break;
                    case 1:
                        // 下载完成
                        tool.status = 1;

                        // 启动 结束悬浮球
                        Intent intent = new Intent(view.getContext(), OverlaysService.class);
                        intent.setAction("com.selritra.bubble.end_function");
                        view.getContext().startService(intent);

                        AppLauncher.launchApp(tool.packageName);

                        break;
                    case 6:
                        // 下载出错
                        tool.status = 6;
                        break;
                    default:
                        break;
                }
                // The item is written back at the same index even for an unhandled arg1, and the
                // adapter gets the full list before the refresh so it shows the new status.
                view.items.set(index, tool);

                view.adapter.setTools(view.items);
                view.adapter.notifyDataSetChanged();
            }
        }
    }
}
