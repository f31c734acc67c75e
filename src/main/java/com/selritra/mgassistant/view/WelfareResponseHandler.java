/*
 * Handles a welfare notice response for the chat view. On success with a data object, it stops the
 * advert auto-play and replaces everything in the content frame with a WelfareView built from the
 * notice. It also wires a TimeoutRelay so the frame is cleared again when that view times out.
 * Errors and responses without data leave the screen unchanged.
 */
package com.selritra.mgassistant.view;

import android.view.ViewGroup.LayoutParams;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

class WelfareResponseHandler extends JsonCallback {
  final ChatView2 chatView;

  WelfareResponseHandler(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public boolean onResponse(String resp, int errorCode,
      String errorString, int position, boolean isFromCache) {
    if (errorCode == 0) {
      try {
        JSONObject jsonObject = new JSONObject(resp);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
          chatView.advertView.stopAutoPlay();
          AppNotice appNotice = new AppNotice(data);
          chatView.contentFrame.removeAllViews();
          WelfareView welfareView = new WelfareView(chatView.getContext());
          ViewParam viewParam = new ViewParam();
          viewParam.data = appNotice;
          welfareView.setViewParam(viewParam);
          welfareView.setManager(chatView.getManager());
          welfareView.setOnTimeOutListener(new TimeoutRelay(this));
          // The param, manager and listener are set first, then onInit and show2 are called
          // directly in that order, before the view is added to the frame.
          welfareView.onInit();
          welfareView.show2();
          chatView.contentFrame.addView(welfareView,
              LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return false;
  }
}
