/*
 * Shows the guide images full screen one at a time on a single ImageView, moving on at each tap. A
 * tap on the last image stores the guide version in SettingsStore and opens MainActivity.
 */
package com.selritra.mgassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.config.AppConstants;

/**
 * First-run guide: each tap shows the next guide image; after the last one the guide version is
 * stored, so SplashJumpTask goes straight to the main screen from then on.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    private static final int[] PAGES = { DrawableIds.ic_guide_01, DrawableIds.ic_guide_02,
            DrawableIds.ic_guide_03 };

    private ImageView pageView;
    /**
     * Index into PAGES, starting at 0. It is not saved, so a recreated activity starts the guide
     * over from the first image.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageView = new ImageView(this);
        pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageView.setImageResource(PAGES[page]);
        pageView.setOnClickListener(this);
        setContentView(pageView);
    }

    @Override
    public void onClick(View v) {
        // With three images, the first and second taps show images two and three, and the third
        // tap finishes the guide.
        if (page + 1 < PAGES.length) {
            page++;
            pageView.setImageResource(PAGES[page]);
        } else {
            finishGuide();
        }
    }

    private void finishGuide() {
        SettingsStore.getInstance().putString(AppConstants.GUIDE_VERSION_KEY, AppConstants.GUIDE_VERSION);
        SettingsStore.getInstance().commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so back from the main screen does not
        // return to it.
        finish();
    }
}
