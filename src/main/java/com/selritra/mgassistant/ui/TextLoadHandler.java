/*
 * Writes the remark from a response into UserProfileView's titleText. It logs the status, and only
 * for status 0 with a non-empty body reads "data" as a string and shows it after two tab
 * characters; a JSON error is printed and leaves the text unchanged.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

class TextLoadHandler extends JsonCallback {

    final UserProfileView owner;

    TextLoadHandler(UserProfileView argCtx) {
        owner = argCtx;
    }

    @Override
    public boolean onResponse(String body, int statusCode, String errorText,
                              int extraCode, boolean shouldSendByHttps) {
        Logger.logDebug("errcode", statusCode + "");
        if (statusCode == 0 && !HtmlEntities.isEmpty(body)) {
            try {
                JSONObject result = new JSONObject(body);
                // A response without "data" leaves the current text in place.
                if (result.has("data")) {
                    String remark = result.getString("data");
                    owner.titleText.setText("\t\t" + remark);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

}
