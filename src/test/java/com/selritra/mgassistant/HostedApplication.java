package com.selritra.mgassistant;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The app's MFApplication with the host's part that Robolectric leaves out: a started or bound
 * service is created and run, and a binding hands the service's own binder to the connection,
 * as Android does. Named in robolectric.properties.
 */
public class HostedApplication extends MFApplication {

    private final Map<String, Service> services = new HashMap<>();

    /** The services of the apps of earlier tests in this JVM. */
    private static final java.util.List<Service> earlier = new java.util.ArrayList<>();

    @Override
    public void onCreate() {
        // A new process: the services of an earlier test's app are gone (stopped here, so they
        // leave the app's event bus and chat socket), and so is the push service binding.
        for (Service service : new java.util.ArrayList<>(earlier)) {
            service.onDestroy();
        }
        earlier.clear();
        com.selritra.mgassistant.push.PushServiceConnection.getInstance().onServiceDisconnected(null);
        // A new install: the files the earlier tests' apps kept (under the folder the app fixed
        // at class load, on the first test's storage) are gone.
        delete(new java.io.File(com.selritra.app.AppBootstrap.rootDir));
        delete(new java.io.File(com.selritra.net.download.StorageUtils.toolsDir));
        // So is its chat database: the helper kept the earlier app's database open (in the first
        // test's data folder), whose messages and ids would stand beside the new server's.
        try {
            java.lang.reflect.Field db = com.selritra.mgassistant.chat.db.DatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            if (db.get(null) != null) {
                ((android.database.sqlite.SQLiteOpenHelper) db.get(null)).close();
                db.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // and its one-time startup runs again (registering its receivers on the new app)
        com.selritra.app.AppBootstrap.initialized = false;
        com.selritra.mgassistant.window.OverlaysService.isSuspended = false;
        com.selritra.mgassistant.window.OverlaysService.suspended = false;
        com.selritra.mgassistant.window.OverlaysService.isLocked = false;
        // the float window's page stacks, made on the earlier app's context, are gone too
        // (and the settings and WeChat api held on the earlier app's context, the receivers
        // registered on it, and the game list; and the event bus with the listeners of the earlier
        // app's pages, which would still pull and enter rooms on the new app's chat socket, and
        // the chat mode those pages set)
        for (Class<?> type : new Class<?>[] {com.selritra.mgassistant.window.manager.MFFloatManager.class,
                com.selritra.mgassistant.window.manager.MFWindowManager.class,
                com.selritra.app.SettingsStore.class, com.selritra.mgassistant.wxapi.WeChatManager.class,
                com.selritra.app.AppBootstrap.class, com.selritra.service.logic.GameManager.class,
                com.selritra.event.EventBus.class, com.selritra.mgassistant.chat.store.MessageManager.class}) {
            try {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // and no dialog of the earlier app is showing
        try {
            java.lang.reflect.Field shown = com.selritra.mgassistant.ui.dialog.DMCommonDialog.class.getDeclaredField("shownFlag");
            shown.setAccessible(true);
            shown.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void delete(java.io.File file) {
        java.io.File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private Service service(Intent intent) {
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
            earlier.add(service);
            // a binding made through another context (an activity) gets the same binder
            org.robolectric.Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                    intent.getComponent(), service.onBind(intent));
        }
        return service;
    }

    @Override
    public ComponentName startService(Intent intent) {
        super.startService(intent);
        if (intent.getComponent() == null) {
            return null;
        }
        service(intent).onStartCommand(intent, 0, 1);
        return intent.getComponent();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Service service = service(intent);
        new Handler(Looper.getMainLooper()).post(
                () -> connection.onServiceConnected(intent.getComponent(), service.onBind(intent)));
        return true;
    }
}
