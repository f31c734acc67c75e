/*
 * Reply handler for the update check that writes the server's version and changelog into
 * CheckUpdateView's views.
 */
package com.selritra.mgassistant.ui;

import android.text.TextUtils;
import android.view.View;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the update view from the reply (stored in UpdateInfo by AppApi3.checkUpdate); the body
 * arrives in the parameter named request.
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

		// Only state 0 with a non-empty body is parsed; anything else leaves the view as show2
		// filled it.
		if (state == 0 && !TextUtils.isEmpty(request)) {
			try {
				String version = null;
				String changelog = null;
				JSONObject obj = new JSONObject(request);
				
				// All four keys are read before any view changes, so a missing download_url or
				// force_update throws JSONException and leaves the view untouched.
				if (obj.has("data")) {
					obj = obj.getJSONObject("data");
					version = obj.getString("version");
					obj.getString("download_url");
					changelog = obj.getString("changelog");
					obj.getInt("force_update");
					
					if (!TextUtils.isEmpty(changelog)) {
						updateView.descriptionText.setText(changelog);
					}
					
					// The wording comes from the stored UpdateInfo rather than from this reply,
					// while the version number shown is the reply's.
					if (!TextUtils.isEmpty(version)) {
						updateView.versionText.setText(updateView
								.getResources().getString(R.string.update_version)
								+ updateView.getResources().getString(
										UpdateInfo.hasNewerVersion() ? R.string.update_desc
												: R.string.update_desc_newest_version, version));
					}
					// Set even when the reply's version is empty.
					updateView.downloadButton.setVisibility(UpdateInfo.hasNewerVersion() ? View.VISIBLE : View.GONE);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
}
