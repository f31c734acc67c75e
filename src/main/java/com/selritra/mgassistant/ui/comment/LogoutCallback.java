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
  
  LogoutCallback(FeedPostView2 paramFeedPostView2)
  {
    this.owner = paramFeedPostView2;
  }
  
  // Dismisses all overlays and opens the login screen.
  @Override
  public void onButtonClick(View paramView, ConfirmPopup paramConfirmPopup)
  {
    paramConfirmPopup.dismiss();
    // The flag is set before OverlaysService receives the dismiss-all action.
    OverlaysService.isSuspended = true;
    Intent localIntent1 = new Intent();
    localIntent1.setClass(this.owner.getContext(), OverlaysService.class);
    localIntent1.setAction("com.selritra.all.dismiss");
    this.owner.getContext().startService(localIntent1);
    Intent localIntent2 = new Intent(this.owner.getContext(), LoginActivity.class);
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a
    // non-Activity context.
    localIntent2.addFlags(268435456);
    this.owner.getContext().startActivity(localIntent2);
  }
}
