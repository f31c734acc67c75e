/*
 * Negative-button handler for FeedPostView2's login prompt. It closes the popup and sets the
 * static OverlaysService.isSuspended flag. It then sends OverlaysService the
 * "com.selritra.all.dismiss" action and starts LoginActivity from the owner's context.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

class LogoutCallback
  implements ButtonClickListener
{
  final FeedPostView2 owner;
  
  LogoutCallback(FeedPostView2 view)
  {
    this.owner = view;
  }
  
  // Dismisses all overlays and opens the login screen.
  @Override
  public void onButtonClick(View view, ConfirmPopup popup)
  {
    popup.dismiss();
    OverlaysService.isSuspended = true;
    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this.owner.getContext(), OverlaysService.class);
    serviceIntent.setAction("com.selritra.all.dismiss");
    this.owner.getContext().startService(serviceIntent);
    Intent loginIntent = new Intent(this.owner.getContext(), LoginActivity.class);
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when startActivity is called
    // from a context that is not an Activity.
    loginIntent.addFlags(268435456);
    this.owner.getContext().startActivity(loginIntent);
  }
}
