/*
 * Handles the reply to an area-list request made for a GameAreaFollowList. It hides the owner's
 * loading state first. On a status of zero with a "data" array, it replaces the AreaManager's
 * areas with the parsed array, saves them, empties the owner's followedList and asks the owner to
 * refresh. On a failed reply it toasts the server message. In both cases the empty layout then
 * tracks whether followedList holds anything.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;
import com.selritra.util.ToastUtil;

class AreaListCallback extends ApiCallback {

	AreaListCallback(GameAreaFollowList gameAreaFollowList) {
		owner = gameAreaFollowList;
	}

	final GameAreaFollowList owner;

	@Override
	public boolean onResponse(JSONObject json, int statusCode, String message,
			int seq, boolean fromCache) {
		owner.hideLoading();
		if (json != null && statusCode == 0) {
			Logger.logInfo("dev_user", "arealist callback");
			JSONArray array = json.optJSONArray("data");
			if (array != null) {
				// areas can be null here, so it is emptied only when it exists, and the fresh
				// array is parsed after that.
				if (AreaManager.getInstance().areas != null)
					AreaManager.getInstance().areas.clear();
				AreaManager.getInstance().parseAreas(array);
				AreaManager.getInstance().saveAreas(array);
				// followedList is emptied before refreshList runs, so the visibility check below
				// reads whatever the list holds after refreshList.
				if (owner.followedList == null)
					owner.followedList = new ArrayList();
				else
					owner.followedList.clear();
				owner.refreshList();
			}
		} else {
			ToastUtil.show(message);
		}

		// This runs on failure too. A failed reply leaves followedList as it was, so the empty
		// layout then reflects the last successful load.
		if (owner.followedList != null && owner.followedList.size() > 0)
			owner.emptyLayout.setVisibility(View.GONE);
		else
			owner.emptyLayout.setVisibility(View.VISIBLE);
		return false;
	}
}
