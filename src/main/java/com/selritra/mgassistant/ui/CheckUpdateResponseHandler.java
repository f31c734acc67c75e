/*
 * Parses the update-check response string and writes its results into the owning CheckUpdateView's
 * description and version text views. It acts only when statusCode is 0 and the body is non-empty.
 * A JSONException is printed and swallowed, leaving the views unchanged.
 */
package com.selritra.mgassistant.ui;

import android.text.TextUtils;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.core.StringResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CheckUpdateResponseHandler extends StringResponseHandler {
    final CheckUpdateView checkUpdateView;

    CheckUpdateResponseHandler(CheckUpdateView checkUpdateView) {
        super();
        this.checkUpdateView = checkUpdateView;
    }

    @Override
    public boolean onStringSuccess(String response, int statusCode,
                                   String message, int token, boolean cached) {
        Logger.logDebug("checkupdate",  response);
        if (statusCode == 0 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // Without a "data" object nothing is parsed or shown.
                if (jsonObj.has("data")) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    // getString and getBoolean throw on a missing key, so one absent key among
                    // these four aborts before either text view is set.
                    String newVersion = data.getString("version");
                    String sUpDataUrl = data.getString("download_url");
                    String description = data.getString("changlog");
                    boolean isMustUpdata = data.getBoolean("force_update");
                    // An empty changelog keeps whatever description text was already there.
                    if (!TextUtils.isEmpty(description)) {
                        checkUpdateView.descriptionText.setText(description);
                    }
                    // Concatenates the app name with new_version formatted around the version; for
                    // "2.1", the app name is followed by new_version filled with "2.1".
                    if (!TextUtils.isEmpty(newVersion)) {
                    checkUpdateView
                            .versionText
                            .setText(checkUpdateView
                                    .getResources()
                                    .getString(R.string.app_name)
                                    .concat(checkUpdateView
                                            .getResources()
                                            .getString(R.string.new_version,
                                                    newVersion)));
                }}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returns false on every path, whether parsing worked or not.
        return false;
    }
}
