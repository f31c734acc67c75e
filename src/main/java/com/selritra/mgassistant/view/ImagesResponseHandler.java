/*
 * Fills the chat view's advert banner from an image-list response. Each success clears the shared
 * cachedList and rebuilds it from data.images, and shows the banner when at least one image
 * arrived. An empty list, a parse failure or an error code hides the banner.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Banner2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ImagesResponseHandler extends ApiCallback {
  final ChatView2 chatView;

  ImagesResponseHandler(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public boolean onResponse(JSONObject jsonObj, int errorCode,
      String errorString, int position, boolean isFromCache) {
    if (errorCode == 0) {
      if (chatView.cachedList == null) {
        chatView.cachedList = new ArrayList<Banner2>();
      }
      chatView.cachedList.clear();
      // On success with a null body, the list is left empty and the banner keeps whatever
      // visibility it had.
      if (jsonObj != null) {
        try {
          JSONObject data = jsonObj.optJSONObject("data");
          JSONArray images = data.optJSONArray("images");
          if (images != null && images.length() > 0) {
            for (int i = 0; i < images.length(); i++) {
              Banner2 banner = new Banner2(images.optJSONObject(i));
              chatView.cachedList.add(banner);
            }
            chatView.advertView.setVisibility(View.VISIBLE);
            chatView.advertView.setData(chatView.cachedList);
          } else {
            chatView.advertView.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          chatView.advertView.setVisibility(View.GONE);
        }
      }
    } else {
      chatView.advertView.setVisibility(View.GONE);
    }
    return false;
  }
}
