/*
 * Loads the user's push setting from the server and mirrors it on the settings page's receive-push
 * button. The button ends up selected unless data.receive_push is exactly "1".
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class PushSettingLoadCallback extends ApiCallback {
    final SettingView owner;

    PushSettingLoadCallback(SettingView view) {
        owner = view;
    }

    @Override
	public boolean onResponse(JSONObject jsonobject, int aa, String message, int tag, boolean iscache) {
    	
    	// A failed call, a null body or a missing data object leaves the button as it was, which
    	// is selected by default in onInit.
    	if(jsonobject != null && aa == 0){
			JSONObject data = jsonobject.optJSONObject("data");
			if(data != null){
				String receive_push = data.optString("receive_push");
				// The button is selected when the value is anything other than "1". This includes
				// an empty string when the key is absent.
				owner.receivePushButton.setSelected(!"1".equals(receive_push));
			}
		}
		
		return false;
	}

}
