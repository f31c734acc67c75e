/*
 * Handles the recommended-area reply requested after login from GameAreaView. Each non-null data
 * entry becomes an AreaSummary marked checked. A non-empty list opens GuessYouLikeDialog, which is
 * handed the view's dataCallback, the same callback the page's area-list requests use.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.ui.dialog.GuessYouLikeDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AreaSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GuessYouLikeCallback extends ApiCallback {

	final GameAreaView owner;

	GuessYouLikeCallback(GameAreaView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errno, String msg,
			int what, boolean isLocal) {
		// A null response, an error or an empty array ends silently, with no toast.
		if (response == null || errno != 0) {
			return false;
		}

		JSONArray jGames = response.optJSONArray("data");
		if (jGames == null || jGames.length() <= 0) {
			return false;
		}
		ArrayList<AreaSummary> list = new ArrayList<AreaSummary>();
		for (int i = 0; i < jGames.length(); i++) {
			JSONObject jItem = jGames.optJSONObject(i);
			// Null array slots are skipped, so list can end up empty for a non-empty array, and
			// then no dialog opens.
			if (jItem != null) {
				AreaSummary item = new AreaSummary(jItem);
				item.checked = true;
				list.add(item);
			}
		}

		if (list.size() > 0) {
			GuessYouLikeDialog dlg = new GuessYouLikeDialog(owner.getContext());
			dlg.setItems(list);
			dlg.setGameCallback(owner.dataCallback);
			dlg.show();
		}

		return false;
	}

}
