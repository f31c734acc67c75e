/*
 * Callback for GameAreaView's area-list requests. A successful data array replaces AreaManager's
 * cached areas, is saved, and triggers reloadGameList. Any other reply only shows msg as a toast.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class GameAreaRequestCallback extends ApiCallback {
	
	final GameAreaView owner;

	GameAreaRequestCallback(GameAreaView owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onResponse(JSONObject response, int errno, String msg,
			int what, boolean isLocal) {
		if (response != null && errno == 0) {
			JSONArray jGames = response.optJSONArray("data");
			if (jGames != null) {

				if (AreaManager.getInstance().areas != null) {
					AreaManager.getInstance().areas.clear();
				}

				AreaManager.getInstance().parseAreas(jGames);
				AreaManager.getInstance().saveAreas(jGames);

				owner.reloadGameList();

				return true;
			}
		}

		// Reached for a null response, a non-zero errno or a missing data array.
		ToastUtil.show(msg);
		return false;
	}
	
}
