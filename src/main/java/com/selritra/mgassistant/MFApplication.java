package com.selritra.mgassistant;

import android.app.Application;

import com.selritra.app.AppBootstrap;

/**
 * The application: hands itself to AppBootstrap and runs the app's one-time startup.
 */
public class MFApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.application = this;
        AppBootstrap.getInstance().initialize();
    }
}
