package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.adapter.UserGameGridAdapter;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the owner's game grid from the "data" array of the user-games response.
 */
class GameListCallback extends StringResponseHandler {
	final FriendInfoView owner;

	GameListCallback(FriendInfoView paramFriendInfoView) {
		this.owner = paramFriendInfoView;
	}

	@Override
	public boolean onStringSuccess(String paramString, int paramInt1,
			String paramString2, int paramInt2, boolean paramBoolean) {
		// Only code 0 is handled; any other code leaves the list, count and label as they were.
		if (paramInt1 == 0) {
			owner.games.clear();
			try {
				JSONArray localJSONArray = new JSONObject(paramString)
						.optJSONArray("data");
				// With a missing or empty array nothing below runs, and only the clear above takes
				// effect.
				if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
					for (int i = 0; i < localJSONArray.length(); i++) {
						AppInfo localAppInfo = new AppInfo(
								localJSONArray.optJSONObject(i));
						owner.games.add(localAppInfo);
					}

					if (owner.gameAdapter == null) {
						owner.gameAdapter = new UserGameGridAdapter();
						owner.gameAdapter
								.setItems(owner.games);
					}
					if (owner.gameGridView.getAdapter() == null) {
						owner.gameGridView
								.setAdapter(owner.gameAdapter);
					} else {
						owner.gameAdapter.notifyDataSetChanged();
					}

					owner.gameCount = owner.games.size();
					// Collapsed shows at most five, e.g. 8 games gives 5 cells and the label
					// "(8)".
					if (owner.gameCount > 5)
						owner.gameAdapter.setCount(5);
					else {
						owner.gameAdapter.setCount(owner.gameCount);
					}
					this.owner.gameCountView.setText("(" + owner.gameCount
							+ ")");
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}

		// Returns false in every case, like the other callbacks here.
		return false;
	}
}
