/*
 * A timer task that checks which app is in the foreground and reports the result to
 * OverlaysService through its serviceHandler, always passing the service as the message object.
 * Before OverlaysService.initialized is set, it only posts what=2. After that, it works while
 * holding the homeActivities lock and skips everything while OverlaysService.suspended is true.
 * Otherwise it compares the top task's package with GameManager's game list. A subscribed match
 * becomes currentGame and posts what=1; no match clears currentGame and posts what=2.
 */
package com.selritra.mgassistant.window;

import android.app.ActivityManager;
import android.os.Message;

import com.selritra.log.AppLog;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;

import java.util.List;
import java.util.TimerTask;

/**
 * 前台app检测器
 * */

class ForegroundAppChecker extends TimerTask {

    /**
     * The service whose activityManager, homeActivities lock and pendingAction field each run
     * reads and writes.
     */
    final OverlaysService service;

    ForegroundAppChecker(OverlaysService overlaysService) {

        this.service = overlaysService;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {

        if (!OverlaysService.initialized) {

            OverlaysService.serviceHandler.obtainMessage(2, service).sendToTarget();
        } else {
            // Code elsewhere that also synchronizes on homeActivities cannot run at the same time
            // as this check.
            synchronized (service.homeActivities) {
                // 用来测试是否悬浮图标
                AppLog.log("photo", "p:" + OverlaysService.suspended);
                if (!OverlaysService.suspended) {
                    try {
                        boolean hit = false;

                        // Asking for at most one task returns only the task currently on top.
                        List<ActivityManager.RunningTaskInfo> appTasks = service.activityManager.getRunningTasks(1);
                        for (ActivityManager.RunningTaskInfo taskInfo : appTasks) {

                            // The scan stops at the first game whose package matches. If that game
                            // is not subscribed, hit stays false and the result is what=2.
                            for (int index = 0; index < GameManager.getInstance().games.size(); index++) {
                                String pkgName = ((AppInfo2) GameManager.getInstance().games.get(index)).packageName;
                                if (taskInfo.topActivity.getPackageName().equals(pkgName)) {
                                    // 该游戏是否启用
                                    if (((AppInfo2) GameManager.getInstance().games.get(index)).isSubscribed()) {
                                        GameManager.getInstance().currentGame = (AppInfo2) GameManager.getInstance().games.get(index);
                                        GameManager.getInstance().lastOpenGame = ((AppInfo2) GameManager.getInstance().games.get(index)).appId;
                                        // pendingAction holds the last matched package, so the
                                        // detail fetch and the what=3 message happen only when the
                                        // foreground game changes. For example, if the same game
                                        // stays on top for three ticks, only the first tick posts
                                        // what=3.
                                        if (!service.pendingAction.equals(pkgName)) {
                                            // the buttons land in currentGame.buttons
                                            GameManager.getInstance().fetchGameDetail(buttons -> { });
                                            OverlaysService.serviceHandler.obtainMessage(3, service).sendToTarget();
                                        }
                                        service.pendingAction = pkgName;
                                        hit = true;
                                    }
                                    break;
                                }
                            }

                        }
                        Message message;
                        if (hit) {
                            message = OverlaysService.serviceHandler.obtainMessage(1, service);
                        } else {
                            GameManager.getInstance().currentGame = null;

                            message = OverlaysService.serviceHandler.obtainMessage(2, service);

                        }
                        message.sendToTarget();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        service.stopSelf();
                    }
                }
            }
        }
    }
}
