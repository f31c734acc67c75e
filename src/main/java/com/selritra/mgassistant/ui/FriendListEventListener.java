package com.selritra.mgassistant.ui;

import com.selritra.common.event.EventObserver;
import com.selritra.service.logic.LoginManager;

/**
 * Handles the two event ids that FriendListView registers.
 */
class FriendListEventListener implements EventObserver {
   final FriendListView owner;

   FriendListEventListener(FriendListView paramFriendListView) {
      this.owner = paramFriendListView;
   }

   @Override
   public void onEvent(int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
      // 8197 redraws the new-friend badge and 8198 reloads the whole list through onShow. The
      // values 0 and 8 are View.VISIBLE and View.GONE.
      switch(paramInt1) {
      case 8197:
         if(LoginManager.getInstance().newFriendCount > 0) {
            this.owner.tipView.setText(String.valueOf(LoginManager.getInstance().newFriendCount));
            this.owner.tipView.setVisibility(0);
         } else {
            this.owner.tipView.setVisibility(8);
         }
         break;
      case 8198:
         this.owner.onShow();
      }

   }
}
