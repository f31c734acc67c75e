/*
 * Turns an incoming link into a pending route string and hands control to MainActivity.
 * handleIntent finishes this activity on every call, so it never stays on the back stack.
 */
package com.selritra.mgassistant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.activity.MainActivity;

/**
 * Entry for selritra:// links (notifications, shortcuts). The link minus the scheme prefix is left
 * in AppBootstrap.pending, which MainActivity.onResume routes through UrlRouter.
 */
public class SchemeActivity extends Activity {

    public static final String SCHEME = "selritra://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            String url = data.toString();
            AppBootstrap.pending = url.startsWith(SCHEME) ? url.substring(SCHEME.length()) : url;
        }
        Intent main = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the activities above
        // it, instead of stacking a new one.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
        finish();
    }
}
