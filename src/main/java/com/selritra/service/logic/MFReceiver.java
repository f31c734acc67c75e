/*
 * Reacts to connectivity changes and to device boot. On a connectivity change, it refreshes
 * NetworkMonitor and checks that the network is usable. If AccountManager also holds both a
 * non-zero previous uid and a non-empty session id, it enables the PushService component and
 * starts it with the action com.chat.start. If either is missing, it asks AccountManager to fetch
 * the login user instead. After boot, it enables and starts the service with no login check. It
 * works on AppBootstrap.application rather than on the context it receives.
 */
package com.selritra.service.logic;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AppLog;
import com.selritra.mgassistant.push.PushService;
import com.selritra.net.core.NetworkMonitor;
import com.selritra.net.core.NetworkStatus;
import com.selritra.util.StringUtil;

/**
 * Starts PushService after boot, and after a connectivity change once the network is up.
 */
public class MFReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 网络状态发生改变
            NetworkMonitor.update(context);
            // 判断网络是否可用
            if(NetworkMonitor.getStatus() == NetworkStatus.NET_WORK_OK){
                if(AccountManager.getInstance().getPreUid()!=0 &&
                        !StringUtil.isEmpty(
                                AccountManager.getInstance().loginUser.sessionId)){
                    ComponentName componentName = new ComponentName(
                            AppBootstrap.application, PushService.class);
                    // The component is enabled first because Android will not start a service
                    // whose component is disabled; DONT_KILL_APP keeps the running process alive
                    // through the change.
                    AppBootstrap.application.getPackageManager()
                            .setComponentEnabledSetting(componentName,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(AppBootstrap.application,
                            PushService.class);
                    serviceIntent.setAction("com.chat.start");
                    AppBootstrap.application.startService(serviceIntent);
                }else{
                    // The service is not started on this broadcast, so a later connectivity change
                    // must find the session in place.
                    AccountManager.getInstance().fetchLoginUser();
                }
            }
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // 开机启动，开启服务
            AppLog.log("boot", "boot receiver");
            // Unlike the connectivity path, boot needs neither a usable network nor a logged-in
            // user.
            ComponentName componentName = new ComponentName(
                    AppBootstrap.application, PushService.class);
            AppBootstrap.application.getPackageManager()
                    .setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(AppBootstrap.application,
                    PushService.class);
            serviceIntent.setAction("com.chat.start");
            AppBootstrap.application.startService(serviceIntent);
        }
    }
}
