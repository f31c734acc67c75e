/*
 * Completes a push-setting update on the settings screen. Toggling is blocked while a retry is
 * pending and re-enabled when a response arrives, and the optional loading dialog is dismissed. A
 * failed update flips the button back and shows a toast.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class PushUpdateCallback extends JsonResponseCallback {

    final SettingView settingView;
    /**
     * Null unless assigned from outside; dismissed when a response arrives.
     */
    LoadingDialog loadingDialog;

    PushUpdateCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public boolean shouldRetry() {
        // Each retry blocks toggling until onSuccess runs again.
        settingView.canToggle = false;
        return true;
    }

    @Override
    public boolean onSuccess(JSONObject jsonObject, int statusCode,
            String statusReason, int totalCount,
            boolean cache) {
        settingView.canToggle = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // A non-zero status or a null body reverts the button's selection, for example selected
        // back to unselected. The toast shows the server's reason, or a default message when the
        // reason is empty.
        if (statusCode != 0 || jsonObject == null) {
            boolean selected = settingView.receivePushButton.isSelected();
            settingView.receivePushButton.setSelected(!selected);
            ToastUtil.show(
                    StringUtil.isEmpty(statusReason) ? "修改设置失败"
                    : statusReason);
        }
        return false;
    }

}
