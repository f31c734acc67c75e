/*
 * Fills a FriendListView from the friend-list response. Each element of the "public" array is
 * parsed into a new UserInfo2 and added to the view's publicAccounts list, and each element of the
 * "friend" array goes into its adapter the same way. Both collections are cleared first, whatever
 * the result code.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback extends JsonCallback {
   final FriendListView owner;

   FriendListCallback(FriendListView view) {
      this.owner = view;
   }

   @Override
   public boolean onResult(String result, int code, String msg, int requestId, boolean fromCache) {
      // The lists are emptied even on a non-zero code, and in that case neither
      // notifyDataSetChanged nor the loading-view change below runs.
      this.owner.publicAccounts.clear();
      this.owner.friendAdapter.clear();
      if(code == 0) {
         try {
            JSONObject data = (new JSONObject(result)).optJSONObject("data");
            if(data != null) {
               JSONArray publicArray = data.optJSONArray("public");
               if(publicArray != null && publicArray.length() > 0) {
                  for(int i = 0; i < publicArray.length(); ++i) {
                     UserInfo2 account = new UserInfo2();
                     account.fromJson(publicArray.optJSONObject(i));
                     this.owner.publicAccounts.add(account);
                  }
               }

               JSONArray friendArray = data.optJSONArray("friend");
               if(friendArray != null && friendArray.length() > 0) {
                  for(int i = 0; i < friendArray.length(); ++i) {
                     UserInfo2 friend = new UserInfo2();
                     friend.fromJson(friendArray.optJSONObject(i));
                     this.owner.friendAdapter.add(friend);
                  }
               }
            }

            // Redraws once after both arrays are read, also when "data" is missing and the adapter
            // was only cleared.
            this.owner.friendAdapter.notifyDataSetChanged();
            if(this.owner.friendAdapter.getCount() > 0) {
               this.owner.loadingView.setVisibility(View.GONE);
            } else {
               this.owner.loadingView.setVisibility(View.GONE);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return false;
   }
}
