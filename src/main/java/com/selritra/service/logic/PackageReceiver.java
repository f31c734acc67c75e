/*
 * Keeps GameManager's game list in step with app installs and removals. An install triggers a full
 * fetchGames. A removal drops the matching game, saves the list and posts event 12291.
 */
package com.selritra.service.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.service.model.AppInfo2;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            String packageName = intent.getDataString();
            // The data string has the form package:name, so stripping the prefix leaves the bare
            // package name; for example, package:com.sample.game becomes com.sample.game.
            packageName = packageName.trim().replaceFirst("package:", "").trim();
            GameManager.getInstance().fetchGames();

        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            String packageName = intent.getDataString();
            packageName = packageName.trim().replaceFirst("package:", "").trim();
            AppInfo2 appInfo = GameManager.getInstance().findGameByPackage(packageName);
            // Packages that GameManager does not list as games are ignored.
            if (appInfo != null) {
                // Saved at once: the pages that hear 12291 (the event GameListCallback also posts)
                // reload the games from storage.
                GameManager.getInstance().games.remove(appInfo);
                GameManager.getInstance().saveGames();
                EventBus.getInstance().postEvent(12291, 0, 0, null);
            }
        }
    }
}
