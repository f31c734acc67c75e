package com.selritra.service.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.service.model.AppInfo2;

/**
 * Keeps the game list in step with app installs and removals.
 */
public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            String packageName = intent.getDataString();
            // The data string looks like "package:com.example.game"; this leaves
            // "com.example.game".
            packageName = packageName.trim().replaceFirst("package:", "").trim();
            // An install refetches the whole list from the server.
            GameManager.getInstance().fetchGames();

        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            String packageName = intent.getDataString();
            packageName = packageName.trim().replaceFirst("package:", "").trim();
            AppInfo2 appInfo = GameManager.getInstance().findGameByPackage(packageName);
            if (appInfo != null) {
                // The removal is in memory only until GameManager.save() runs. 12291 is the event
                // GameListCallback also posts.
                GameManager.getInstance().games.remove(appInfo);
                EventBus.getInstance().postEvent(12291, 0, 0, null);
            }
        }
    }
}
