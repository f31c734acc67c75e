/*
 * Runs a started service that owns one DownloadManager, created in onCreate, and turns each
 * command intent into a call on that manager. An intent is handled only if its action equals the
 * service's class name; an integer extra then picks the command, and most commands act on a "url"
 * extra. Types that are missing or unknown do nothing. onBind returns null, so the service can be
 * started but not bound.
 */
package com.selritra.net.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.selritra.log.AppLog;

public class DownloadService extends Service {

  private DownloadManager manager;

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    manager = new DownloadManager(this);
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    AppLog.log("DownloadService", "onStartCommand");
    // a restarted sticky service is handed a null intent
    if (intent != null && "com.selritra.net.download.DownloadService".equals(intent.getAction())) {
      String url;
      // The codes are 2 start or resume, 3 pause one URL, 7 pause all, 4 delete, 5 cancel and 6
      // add.
      switch (intent.getIntExtra("downloat_type", -1)) {
      case 2:
        AppLog.log("DownloadService", "start");
        // 开始下载
        if (!manager.isRunning()) {
          manager.start();
        } else {
          manager.resume();
        }
        break;
      case 3:
        // 暂停某个下载
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          manager.pauseTask(url);
        }
        break;
      case 7:
        // 暂停全部下载
        manager.pauseAll();
        break;
      case 4:
        // 删除某个下载
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          manager.deleteTask(url);
        }
        break;
      case 5:
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          manager.cancelTask(url);
        }
        break;
      case 6:
        // 添加下载
        url = intent.getStringExtra("url");
        // The hasTask check stops a repeated add intent for the same URL from queuing a second
        // task.
        if (!TextUtils.isEmpty(url) && !manager.hasTask(url)) {
          AppLog.log("DownloadService", "add url:" + url);
          manager.addTask(url);
        }
        break;
      }

    }
    return super.onStartCommand(intent, flags, startId);
  }
}
