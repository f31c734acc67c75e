package com.selritra.mgassistant.ui;

import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the fresh profile into the owner's UserInfo2 and redraws the page.
 */
class FriendInfoCallback extends JsonCallback {
   final FriendInfoView owner;

   FriendInfoCallback(FriendInfoView view) {
      this.owner = view;
   }

   @Override
   public boolean onResult(String result, int code, String msg, int requestId, boolean fromCache) {
      if(code == 0) {
         try {
            JSONObject data = (new JSONObject(result)).optJSONObject("data");
            if(data != null) {
               // Parses into the UserInfo2 taken from viewParam.data itself, not a copy.
               this.owner.friendInfo.fromJson(data);
               // A missing "is_friend" key reads as false.
               this.owner.isFriend = data.optBoolean("is_friend");
               this.owner.bindFriendInfo();
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return false;
   }
}
