/*
 * Routes the splash screen onward: it reads a stored guide version, opens the main screen when
 * that value equals the current guide version and the guide screen otherwise, then finishes the
 * splash activity it was constructed with.
 */
package com.selritra.mgassistant;

import android.content.Intent;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.config.AppConstants;

class SplashJumpTask implements Runnable
{
  final SplashActivity activity;

  SplashJumpTask(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Go straight to the main screen when the stored value matches, otherwise show the guide
    String guideVersion = SettingsStore.getInstance().getString2(AppConstants.GUIDE_VERSION_KEY, "");
    if (guideVersion.equals(AppConstants.GUIDE_VERSION))
    {
      Intent intent = new Intent();
      intent.setClass(this.activity, MainActivity.class);
      intent.addFlags(4325376);
      this.activity.startActivity(intent);
    }
    else
    {
      this.activity.startActivity(new Intent(this.activity, GuideActivity.class));
    }
    // Runs after either branch, so the splash activity closes whichever screen opens.
    this.activity.finish();
  }
}
