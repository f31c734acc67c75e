package com.selritra.mgassistant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.selritra.service.api.AppApi3;

/**
 * The launcher screen: shows the splash image, then SplashJumpTask leaves for the main screen or
 * the guide.
 */
public class SplashActivity extends Activity {

    private static final long SPLASH_TIME = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable jumpTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(DrawableIds.ic_splash);
        setContentView(splash);

        // the start asks once for a newer version; MainActivity prompts from what it stores
        AppApi3.getInstance().checkUpdate(null);
        jumpTask = new SplashJumpTask(this);
        handler.postDelayed(jumpTask, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(jumpTask);
    }
}
