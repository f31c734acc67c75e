package com.selritra.mgassistant.ui;

import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the fresh profile into the owner's UserInfo2 and redraws the page.
 */
class FriendInfoCallback extends JsonCallback {
   final FriendInfoView owner;

   FriendInfoCallback(FriendInfoView paramFriendInfoView) {
      this.owner = paramFriendInfoView;
   }

   @Override
   public boolean onResult(String paramString, int paramInt1, String paramString2, int paramInt2, boolean paramBoolean) {
      if(paramInt1 == 0) {
         try {
            JSONObject data = (new JSONObject(paramString)).optJSONObject("data");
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
