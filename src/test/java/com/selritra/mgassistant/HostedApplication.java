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
