package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Community;
import com.selritra.util.ToastUtil;
import com.selritra.app.AppBootstrap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultCallback extends ApiCallback {
	final GameAreaSearchView owner;
	/**
	 * Created on the first onStart and reused for later searches.
	 */
	LoadingDialog loadingDialog;

	SearchResultCallback(GameAreaSearchView gameAreaSearchView) {
		owner = gameAreaSearchView;
	}

	@Override
	public boolean onStart() {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this.owner.getContext());
		loadingDialog.show();
		return true;
	}

	@Override
	public boolean onResponse(JSONObject json, int statusCode, String message, int seq, boolean fromCache) {
		boolean success = false;
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// Results are cleared before parsing, so a failed or empty reply leaves an empty list
		// rather than the previous matches.
		if (this.owner.results == null)
			this.owner.results = new ArrayList();
		else
			this.owner.results.clear();

		if (json != null && statusCode == 0) {

			JSONArray array = json.optJSONArray("data");
			if (array != null && array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.optJSONObject(i);
					// Entries that are not JSON objects are skipped.
					if (data != null) {
						Community area = new Community(data);
						this.owner.results.add(area);
					}
				}
				this.owner.refreshResults();
				success = true;
			} else {
				// A missing or empty array still refreshes the now-empty list, then toasts a fixed
				// resource string.
				this.owner.refreshResults();
				ToastUtil.show(AppBootstrap.getResourceString(2131231546));
			}

		} else {
			this.owner.refreshResults();
			ToastUtil.show(message);
		}

		// This is true when the data array was non-empty, even if none of its entries was an
		// object.
		return success;
	}
}
