/*
 * Turns the hot-games response into unchecked CheckableGame entries appended to
 * GuildAddGameView.recommendedGames, then attaches or refreshes the recommended grid.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AppInfo2;

class RecommendedGamesCallback extends ApiCallback {
	final GuildAddGameView view;

	RecommendedGamesCallback(GuildAddGameView v) {
		view = v;
	}

	@Override
	public boolean onResponse(JSONObject data, int code, String msg,
			int pageNumber, boolean hasNext) {
		if (code == 0 && data != null) {
			JSONObject body = data.optJSONObject("data");
			// Accepts two response shapes: games under data.games when data is an object,
			// otherwise an array placed directly under data.
			JSONArray games = body != null ? body.optJSONArray("games") : data.optJSONArray("data");
			if (games != null && games.length() > 0) {
				for (int i = 0; i < games.length(); i++) {
					AppInfo2 game = new AppInfo2(games.optJSONObject(i));
					CheckableGame gal = new CheckableGame();
					gal.game = game;
					gal.checked = false;
					view.recommendedGames.add(gal);
				}
			}
		}
		// This runs even when the request failed, so the grid is attached with whatever the list
		// already holds.
		if (view.recommendedGrid.getAdapter() == null) {
			view.recommendedGrid.setAdapter(view.recommendedAdapter);
		} else {
			view.recommendedAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
