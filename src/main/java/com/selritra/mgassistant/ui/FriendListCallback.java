package com.selritra.mgassistant.ui;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.Friend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the friend list and the public-account list from the response's "data" object.
 */
class FriendListCallback extends StringResponseHandler {
   final FriendListView owner;

   FriendListCallback(FriendListView paramFriendListView) {
      this.owner = paramFriendListView;
   }

   @Override
   public boolean onStringSuccess(String paramString, int paramInt1, String paramString2, int paramInt2, boolean paramBoolean) {
      // Both lists are cleared before the code check, so a non-zero code leaves them empty.
      this.owner.publicAccounts.clear();
      this.owner.friendAdapter.clear();
      if(paramInt1 == 0) {
         try {
            JSONObject data = (new JSONObject(paramString)).optJSONObject("data");
            if(data != null) {
               // Entries under "public" go only to publicAccounts and never reach the adapter.
               JSONArray publicArray = data.optJSONArray("public");
               if(publicArray != null && publicArray.length() > 0) {
                  for(int i = 0; i < publicArray.length(); ++i) {
                     Friend account = new Friend();
                     account.parse(publicArray.optJSONObject(i));
                     this.owner.publicAccounts.add(account);
                  }
               }

               JSONArray friendArray = data.optJSONArray("friend");
               if(friendArray != null && friendArray.length() > 0) {
                  for(int i = 0; i < friendArray.length(); ++i) {
                     Friend friend = new Friend();
                     friend.parse(friendArray.optJSONObject(i));
                     this.owner.friendAdapter.addFriend(friend);
                  }
               }
            }

            // Runs even when "data" is absent, so the list is then redrawn empty.
            this.owner.friendAdapter.notifyDataSetChanged();
            if(this.owner.friendAdapter.getCount() > 0) {
               this.owner.loadingView.setVisibility(8);
            } else {
               this.owner.loadingView.setVisibility(8);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return false;
   }
}
