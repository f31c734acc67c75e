/*
 * Handles the feedback submission reply. When statusCode is 0 it parses the body, shows its
 * message in the view's result dialog and clears the content input.
 */
package com.selritra.mgassistant.ui;

import com.selritra.log.Logger;
import com.selritra.net.core.StringResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseHandler extends StringResponseHandler {
    final FeedBackView feedbackView;

    FeedbackResponseHandler(FeedBackView feedbackView) {
        super();
        this.feedbackView = feedbackView;
    }

    @Override
    public boolean onStringSuccess(String response, int statusCode,
                                   String message, int token, boolean cached) {
        Logger.logDebug("FeedBackView",  response);
        if (statusCode == 0) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // optString does not throw on a missing key, so only unparseable JSON skips the
                // dialog and the clearing.
                String resultMsg = jsonObj.optString("message");
                feedbackView.showResultDialog(resultMsg);
                // Cleared only after the dialog is shown, so failed replies keep the user's text.
                feedbackView.contentEdit.setText("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
