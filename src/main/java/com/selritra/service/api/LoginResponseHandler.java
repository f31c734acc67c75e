/*
 * Wraps the caller's ApiCallback for UserApi.login replies. Each reply is forwarded unchanged, and
 * error code 0 then triggers AreaManager.syncAreas(false). If the callback throws, the sync is
 * skipped; all exceptions are swallowed, and false is returned on both paths.
 */
package com.selritra.service.api;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;

import org.json.JSONObject;

class LoginResponseHandler extends ApiCallback {
    final UserApi api;
    final ApiCallback callback;

    LoginResponseHandler(final UserApi api, final ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean onResponse(JSONObject content, int errorCode,
                              String errorMessage, int totalCount, boolean isCache) {
        try {
            callback.onResponse(content, errorCode, errorMessage, totalCount, isCache);
            if(errorCode == 0){
                AreaManager.getInstance().syncAreas(false);
            }
            return false;
        } catch (Exception e) {
            // 回调中的异常被忽略
        }
        return false;
    }
}
