/*
 * Handles the server reply to an avatar image upload started by PhotoPickListener. It dismisses
 * the owner's loading dialog and reads data.url from the JSON. It then passes that url, together
 * with the nickname and sign fields, to PersonalInfoView.updateUserInfo. A non-zero error code or
 * an empty url shows an upload-failed toast instead.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class AvatarUploadCallback extends JsonCallback {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    AvatarUploadCallback(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(String result, int errorCode, String msg,
                                   int contentSize, boolean fromCache) {
        // Dismissed first so the dialog closes on success and failure alike; it stays null until
        // PhotoPickListener has started an upload.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        if (errorCode == 0) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj != null) {
                    String url = dataObj.optString("url");

                    if (StringUtil.isEmpty(url)) {
                        ToastUtil.show("头像上传失败");
                    } else {
                        String nickName = owner.nickNameText.getText().toString();
                        String sign = owner.signText.getText().toString();
                        if (AccountManager.getInstance().getUserAvatar().equals(nickName)) {
                            nickName = null;
                        }

                        // A sign equal to the cached loginUser.sign becomes null, which
                        // updateUserInfo treats as unchanged.
                        if (AccountManager.getInstance().loginUser.sign.equals(sign)) {
                            sign = null;
                        }

                        // Sex is passed as -1 so UpdateUserInfoCallback leaves the cached sex
                        // untouched, just as it skips null strings.
                        owner.updateUserInfo(url, nickName, -1, sign);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("头像上传失败");
        }
        // Returns false on every path.
        return false;
    }
}
