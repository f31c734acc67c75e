/*
 * Fills the AboutUsView intro text from the "data" string of a JSON response; the error code is
 * logged first.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.log.AppLog;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

class DataTextCallback extends JsonCallback {
	final AboutUsView view;
	DataTextCallback(AboutUsView view) {
		this.view = view;
	}
	@Override
	public boolean onResult(String response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		AppLog.debug("errcode", errcode + "");
		if (errcode == 0) {
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("data")) {
						String dataText = json.getString("data");
						// Two tab characters are prepended to the text. When errcode is nonzero,
						// the response is empty or "data" is absent, the label keeps its current
						// text.
						this.view.introduceText.setText("\t\t" + dataText);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

}
