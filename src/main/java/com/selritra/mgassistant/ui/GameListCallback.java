/*
 * Fills the owning FriendInfoView's game grid from a response whose "data" array holds one
 * AppInfo2 per element. On code 0 it rebuilds owner.photos, creates the PhotoGridAdapter on first
 * use and attaches or refreshes it. It stores the total in photoCount and shows it in parentheses.
 * A non-zero code changes nothing.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.adapter.PhotoGridAdapter;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.AppInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameListCallback extends StringResponseHandler {
	final FriendInfoView owner;

	GameListCallback(FriendInfoView view) {
		this.owner = view;
	}

	@Override
	public boolean onStringSuccess(String result, int code,
			String msg, int requestId, boolean fromCache) {
		if (code == 0) {
			owner.photos.clear();
			try {
				JSONArray games = new JSONObject(result)
						.optJSONArray("data");
				// With a missing or empty array the grid, if already shown, is emptied and the
				// label reset.
				if ((games != null) && (games.length() > 0)) {
					for (int i = 0; i < games.length(); i++) {
						AppInfo2 game = new AppInfo2(
								games.optJSONObject(i));
						owner.photos.add(game);
					}

					// setItems runs only when the adapter is created, so later loads depend on
					// refilling owner.photos.
					if (owner.albumAdapter == null) {
						owner.albumAdapter = new PhotoGridAdapter();
						owner.albumAdapter
								.setItems(owner.photos);
					}
					if (owner.photoGrid.getAdapter() == null) {
						owner.photoGrid
								.setAdapter(owner.albumAdapter);
					} else {
						owner.albumAdapter.notifyDataSetChanged();
					}

					owner.photoCount = owner.photos.size();
					// At most five tiles are shown, while the label gives the full total: with 8
					// games the grid gets setCount(5) and the label reads (8).
					if (owner.photoCount > 5)
						owner.albumAdapter.setCount(5);
					else {
						owner.albumAdapter.setCount(owner.photoCount);
					}
					this.owner.photoCountText.setText("(" + owner.photoCount
							+ ")");
				} else if (owner.albumAdapter != null) {
					owner.photoCount = 0;
					owner.albumAdapter.setCount(0);
					this.owner.photoCountText.setText("(" + owner.photoCount
							+ ")");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
}
