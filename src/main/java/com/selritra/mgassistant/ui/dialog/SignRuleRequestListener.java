/*
 * Fills the sign-in rule dialog from a rule request: both outcomes hide the loading view and show
 * the rule text view, holding the server's rule_description on success and the error message
 * otherwise.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class SignRuleRequestListener extends ApiCallback {
	/**
     * 所属签到规则对话框
     */
    private final SignRuleDialog dialog;

	/**
     * 签到规则请求回调
     * @param dialog                  签到规则对话框
     */
    SignRuleRequestListener(SignRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onResponse(JSONObject rsp, int retCode, String msg, int id, boolean cancelled) {
        // retCode 0 shows the rule text. Any other code hides the loading view and shows the message.
        if (retCode == 0) {
        	try {
        		// If rsp or data is null this throws, the catch only logs it, and the loading view
        		// stays shown because the view changes below are skipped.
        		JSONObject data = rsp.optJSONObject("data");
        		String ruleText = data.optString("rule_description");
        		// 显示签到规则
                dialog.loadingView.setVisibility(View.GONE);
                dialog.ruleText.setVisibility(View.VISIBLE);
        		dialog.ruleText.setText(ruleText);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } else {
            dialog.loadingView.setVisibility(View.GONE);
            dialog.ruleText.setVisibility(View.VISIBLE);
            dialog.ruleText.setText(msg);
        }
        return false;
    }

}
