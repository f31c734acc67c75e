/*
 * Hosts the floating assistant screen. onCreate inflates activity_main, wraps its container in a
 * new MFViewManager and asks to show FloatView with an empty ViewParam. The back key goes to that
 * manager first.
 */
package com.selritra.mgassistant.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.selritra.log.AppLog;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.chat.FloatView;
import com.selritra.ui.view.manager.MFViewManager;
import com.selritra.ui.view.manager.ViewParam;

public class FloatActivity extends BaseActivity {

    private MFViewManager viewManager;

    @Override
    public MFViewManager getViewManager() {
        return viewManager;
    }

    @Override
    public void onBackPressed() {
        // viewManager is null until onCreate runs. A back press it does not consume, or one
        // arriving before it exists, falls through to the default handling.
        if (viewManager != null && viewManager.handleBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewGroup container = (ViewGroup) findViewById(R.id.container);

        viewManager = new MFViewManager(this);
        viewManager.setContainer(container);

        AppLog.log("floatActivity", "oncreate");
        showView(FloatView.class, new ViewParam());
    }
}
