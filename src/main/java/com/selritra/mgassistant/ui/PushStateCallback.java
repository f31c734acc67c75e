/*
 * Applies the server's push setting to the settings screen: on a zero status with a data object,
 * the receive-push button is selected unless receive_push equals "1".
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.core.JsonResponseCallback;

import org.json.JSONObject;

class PushStateCallback extends JsonResponseCallback {

    final SettingView settingView;

    PushStateCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public boolean onSuccess(JSONObject jsonObject, int statusCode,
            String statusReason, int totalCount, boolean cache) {
        if (jsonObject != null && statusCode == 0) {
            JSONObject nestedObject = jsonObject.optJSONObject("data");
            if (nestedObject != null) {
                String receivePush = nestedObject.optString("receive_push");
                // So "1" deselects the button, while "0", any other value or a missing field (read
                // as an empty string) selects it.
                settingView.receivePushButton.setSelected(!"1".equals(receivePush));
            }
        }
        return false;
    }

}
