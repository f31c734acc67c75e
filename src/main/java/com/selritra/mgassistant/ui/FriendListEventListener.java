/*
 * Handles the two event ids FriendListView registers it for. 8197 refreshes the badge from
 * AccountManager.friendCountDelta and shows it only when the count is positive. 8198 calls the
 * owner's onShow, which reloads the list when a user id is set.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import com.selritra.event.EventListener;
import com.selritra.service.logic.AccountManager;

class FriendListEventListener implements EventListener {
   final FriendListView owner;

   FriendListEventListener(FriendListView view) {
      this.owner = view;
   }

   @Override
   public void onEvent(int event, int arg1, int arg2, Object data) {
      switch(event) {
      case 8197:
         if(AccountManager.getInstance().friendCountDelta > 0) {
            this.owner.tipView.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
            this.owner.tipView.setVisibility(View.VISIBLE);
         } else {
            this.owner.tipView.setVisibility(View.GONE);
         }
         break;
      case 8198:
         this.owner.onShow();
      }

   }
}
