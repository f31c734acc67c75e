/*
 * Handles the reply to a guild sign-in started from MyGuildListView. It always closes the loading
 * dialog. On success it shows a SignInDialog, stores the check-in record, logs an analytics event,
 * and switches the row last passed to bindItem into its signed-in state. Code 901 shows the
 * already-signed-in message, makes the same row update, and passes operateResult to
 * CheckInManager.recordCheckIn. Any other error only shows its message.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.SignInDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class MyGuildListSignInCallback extends ApiCallback {

    final MyGuildListView owner;

    MyGuildListSignInCallback(MyGuildListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errorCode, String errorMessage, int operateResult, boolean isCache) {

        // The dialog is dismissed before the code is checked, so it closes on every reply.
        if (null != owner.loadingDialog) {
            owner.loadingDialog.dismiss();
        }

        if (errorCode == 0) {
            JSONObject data = json.optJSONObject("data");
            if (null != data) {
                CheckinRecord record = new CheckinRecord(data);
                if (null != record) {
                    SignInDialog signDialog = new SignInDialog(owner.getContext(), record);
                    signDialog.setSignInType("guild");
                    signDialog.show();

                    CheckInManager.getInstance().storeCheckIn(record);
                    // 发送统计信息
                    Logger.logEvent(AnalyticsEvent.GuildSignIn);

                    // operateResult is looked up as a guild id in the view's list; an id that is
                    // not found gives 0.
                    int markCount = owner.getMemberCount(operateResult);

                    owner.signInLayout.setVisibility(View.VISIBLE);
                    owner.signInButton.setVisibility(View.GONE);
                    // A count of 0 shows only the plain sign-in tag; otherwise the number is
                    // appended to the signed-in tag, so a markCount of 12 shows that tag followed
                    // by 12.
                    if (markCount == 0) {
                        owner.signInText.setText(owner.getContext().getString(R.string.tag_sign_in));
                    } else {
                        owner.signInText.setText(owner.getContext().getString(R.string.tag_signed_in) + markCount);
                    }
                }
            }
        } else if (errorCode == 901) {
            ToastUtil.show(owner.getContext().getString(R.string.msg_sign_in_already));

            int markCount = owner.getMemberCount(operateResult);

            owner.signInLayout.setVisibility(View.VISIBLE);
            owner.signInButton.setVisibility(View.GONE);
            if (markCount == 0) {
                owner.signInText.setText(owner.getContext().getString(R.string.tag_sign_in));
            } else {
                owner.signInText.setText(owner.getContext().getString(R.string.tag_signed_in) + markCount);
            }
            // Unlike the success path, which stores a full record, only operateResult is handed to
            // CheckInManager here.
            CheckInManager.getInstance().recordCheckIn(operateResult);
        } else {
            ToastUtil.show(errorMessage);
        }
        return false;
    }

}
