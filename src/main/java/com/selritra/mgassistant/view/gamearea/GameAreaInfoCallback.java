/*
 * Handles the area detail response for GameAreainfoView. On success it builds an AreaDetail, fills
 * the header, toggles the feed entry and may schedule the follow guide. It writes the view's
 * threadInfo and may fill in forumInfo's icon. Failures and empty payloads leave the view
 * unchanged.
 */
package com.selritra.mgassistant.view.gamearea;

import android.os.Handler;
import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AreaDetail;
import com.selritra.util.HtmlEntities;

import org.json.JSONArray;
import org.json.JSONObject;

// 板块信息请求
class GameAreaInfoCallback extends ApiCallback {

    final GameAreainfoView owner;

    GameAreaInfoCallback(GameAreainfoView v) {
        owner = v;
    }

    @Override
    public boolean onResult(JSONObject data, int code, String errorMsg, int totalCount, boolean hasMore) {
        if (data != null && code == 0) {
            // The payload may be an object or an array; for an array only the first element is
            // used, and an empty array means nothing is updated.
            JSONObject result = data.optJSONObject("data");
            if (result == null) {
                JSONArray array = data.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    result = array.optJSONObject(0);
                }
            }
            if (result != null) {
                owner.threadInfo = new AreaDetail(result);
                // Only a blank forum icon is replaced with the detail's icon.
                if (owner.forumInfo != null
                        && HtmlEntities.isEmptyOrNull(owner.forumInfo.icon)) {
                    owner.forumInfo.icon = owner.threadInfo.icon;
                }
                owner.header.setData(owner.threadInfo);

                // feedEntry is shown only when editable is exactly 1.
                if (owner.threadInfo.editable == 1) {
                    owner.feedEntry.setVisibility(View.VISIBLE);
                } else {
                    owner.feedEntry.setVisibility(View.GONE);
                }
                owner.onHide();

                // 新手引导
                if (owner.header.followButton.getVisibility() == View.VISIBLE) {
                    // The guide is posted 200 ms later, and only while the follow button is
                    // visible, which setData leaves true for areas not yet followed.
                    new Handler().postDelayed(
                            new GuideMaskRunnable(this), 200);
                }
            }
        }
        return false;
    }
}
