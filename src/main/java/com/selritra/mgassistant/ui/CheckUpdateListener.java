package com.selritra.mgassistant.ui;

import android.text.TextUtils;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the update view from the reply; the body arrives in the parameter named request.
 */
class CheckUpdateListener extends JsonCallback {
	final CheckUpdateView updateView;

	CheckUpdateListener(CheckUpdateView updateView) {
		this.updateView = updateView;
	}

	@Override
	public boolean onResponse(String request, int state, String data,
			int method, boolean fromCache) {
		Logger.logInfo("checkupdate", request);

		// Parsed only for state 0 with a non-empty body. All keys are read before any text is set,
		// so one missing key leaves the view unchanged.
		if (state == 0 && !TextUtils.isEmpty(request)) {
			try {
				String version = null;
				String changelog = null;
				JSONObject obj = new JSONObject(request);
				
				if (obj.has("data")) {
					obj = obj.getJSONObject("data");
					version = obj.getString("version");
					obj.getString("download_url");
					changelog = obj.getString("changlog");
					obj.getBoolean("force_update");
					
					if (!TextUtils.isEmpty(changelog)) {
						updateView.descriptionText.setText(changelog);
					}
					
					if (!TextUtils.isEmpty(version)) {
						updateView.versionText.setText(updateView
								.getResources().getString(R.string.update_version)
								+ updateView.getResources().getString(
										R.string.update_desc, version));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Always returns false.
		return false;
	}
}
