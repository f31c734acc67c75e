/*
 * Handles the reply to a feedback submission for a FeedBackView. On status 0 it parses the string
 * passed in url as JSON, shows that object's "message" value in the owner's result dialog, and
 * empties the owner's text box.
 */
package com.selritra.mgassistant.ui;

import com.selritra.log.Logger;
import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackCallback  extends JsonCallback {

	final FeedBackView owner;

	FeedBackCallback(FeedBackView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String url, int statusCode, String message,
			int Seq, boolean fromCache) {

		Logger.logInfo("FeedBackView", url);

		if (statusCode == 0) {
			try {
				JSONObject jsObj = new JSONObject(url);
				
				String result = jsObj.optString("message");
				
				owner.showResultDialog(result);
				owner.contentEdit.setText("");
				
			} catch (JSONException e) {
				// A parse failure is only printed, so no dialog appears and the typed text stays
				// in the box.
				e.printStackTrace();
			}
		}
		return false;
	}
	
}
