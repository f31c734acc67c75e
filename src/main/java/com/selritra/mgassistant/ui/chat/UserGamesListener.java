/*
 * Fills the owning UserInfoView's game grid from a server response. When bizCode is 0, it parses
 * the "data" array into AppInfo2 entries, builds the adapter on the first non-empty result, and
 * attaches it or refreshes the one already attached. It then caps the visible rows and writes the
 * total into the count text. It writes the owner's package-visible fields directly, and the
 * owner's arrow toggle reads them back. Parse errors are only printed.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.adapter.GameGridAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserGamesListener extends JsonCallback {

	final UserInfoView owner;
	
	UserGamesListener(UserInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onResult(String response, int bizCode, 
			String url, int statusCode, boolean cached) {
		if (bizCode==0) {
			// Cleared first so repeated shows don't duplicate entries. An empty array leaves the
			// list empty and, if the grid is already shown, resets the count and the count text.
			this.owner.games.clear();
			try {
				JSONObject data = new JSONObject(response);
				JSONArray arr = data.optJSONArray("data");
				if (arr!=null && arr.length()>0) {
					for (int i=0;i<arr.length();i++) {
						AppInfo2 info = new AppInfo2(arr.optJSONObject(i));
						this.owner.games.add(info);
					}
					
					// The adapter is created once per owner. Later responses reuse it and reach
					// the grid through notifyDataSetChanged.
					if (this.owner.gameAdapter == null) {
						this.owner.gameAdapter = new GameGridAdapter();
						this.owner.gameAdapter.setGames(this.owner.games);
					}
					if (this.owner.gameGrid.getAdapter() == null) {
						this.owner.gameGrid.setAdapter(this.owner.gameAdapter);
					} else {
						this.owner.gameAdapter.notifyDataSetChanged();
					}
					this.owner.gameCount = this.owner.games.size();
					// Collapsed rows are capped at five. For example, 8 games give setCount(5)
					// with the text "(8)", and 3 games give setCount(3) with "(3)".
					if (this.owner.gameCount > 5) {
						this.owner.gameAdapter.setCount(5);
					} else {
						this.owner.gameAdapter.setCount(this.owner.gameCount);
					}
					
					this.owner.gameCountText.setText("("+this.owner.gameCount+")");
				} else if (this.owner.gameAdapter != null) {
					this.owner.gameCount = 0;
					this.owner.gameAdapter.setCount(0);
					this.owner.gameCountText.setText("("+this.owner.gameCount+")");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
