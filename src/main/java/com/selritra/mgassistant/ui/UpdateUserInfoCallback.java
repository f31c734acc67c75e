/*
 * Applies a profile change to the cached login user once the server accepts it. Each non-null
 * string, and a sex other than -1, replaces the matching loginUser field, and show2 redraws the
 * screen. The user is then saved and event 8195 is posted. A failure shows the server message, or
 * a default modify-failed text when that message is empty.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class UpdateUserInfoCallback extends JsonResponseCallback {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;
    final String avatarUrl;
    final String nickName;
    final int sex;
    final String sign;

    UpdateUserInfoCallback(com.selritra.mgassistant.ui.PersonalInfoView owner, String avatarUrl, String nickName, int sex, String sign) {
        this.owner = owner;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        this.sex = sex;
        this.sign = sign;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode, String msg,
                              int contentSize, boolean fromCache) {

        if (errorCode == 0 && response != null) {
            // An avatar change does not call show2, since PhotoPickListener has already shown the
            // new image.
            if (avatarUrl != null) {
                AccountManager.getInstance().loginUser.avatar = avatarUrl;
            }
            if (nickName != null) {
                AccountManager.getInstance().loginUser.nickname = nickName;
                owner.show2();
            }
            if (sex != -1) {
                AccountManager.getInstance().loginUser.sex = sex;
                // show2 can run several times when several fields changed; each run reads the same
                // cached user. Example: sex 2 sets loginUser.sex to 2 and show2 then displays
                // female.
                owner.show2();
            }
            if (sign != null) {
                AccountManager.getInstance().loginUser.sign = sign;
                owner.show2();
            }
            // Saved on every success, including avatar-only changes.
            AccountManager.getInstance().saveLoginUser();
            EventBus.getInstance().postEvent(8195, 0, 0, null); // 发送更新用户信息成功消息
        } else {
            owner.nickNameText.setText(AccountManager.getInstance().getUserAvatar());
            ToastUtil.show(StringUtil.isEmpty(msg) ? "修改失败" : msg);
        }

        // Returns false on every path.
        return false;
    }
}
