/*
 * On a successful reply, parses data into an AppNotice and puts a WelfareFloatView showing it in
 * the chat view's bottom frame. The float view gets the chat view's manager and a timeout listener
 * that later clears the frame. It is added at full width (-1, MATCH_PARENT) and content height
 * (-2, WRAP_CONTENT). Every path returns false.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.view.WelfareFloatView;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

/* 在底部显示返回的通知视图 */
class PromoResponseHandler extends JsonCallback
{
    final ChatGroupView chatView;

    PromoResponseHandler(ChatGroupView param)
    {
      this.chatView = param;
    }

    public boolean onResponse(String body, int state, String msg, int requestId, boolean fromCache)
    {
      if (state == 0)
        try
        {
          JSONObject data = new JSONObject(body).optJSONObject("data");
          if (data != null)
          {
            AppNotice notice = new AppNotice(data);
            // Clears any earlier notice first, so the frame holds at most one.
            this.chatView.bottomFrame.removeAllViews();
            WelfareFloatView welfareFloatView = new WelfareFloatView(this.chatView.getContext());
            ViewParam param = new ViewParam();
            param.data = notice;
            welfareFloatView.setViewParam(param);
            welfareFloatView.setManager(this.chatView.getManager());
            welfareFloatView.setOnTimeOutListener(new PromoTimeoutListener(this));
            // The float view is built by hand, so onInit and then show2 are called directly before
            // it is attached.
            welfareFloatView.onInit();
            welfareFloatView.show2();
            this.chatView.bottomFrame.addView(welfareFloatView, -1, -2);
            return false;
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          return false;
        }
      return false;
    }
  }
