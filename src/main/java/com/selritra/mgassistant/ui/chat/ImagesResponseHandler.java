/*
 * Handles a banner-images API reply for a ChatFragment. It rebuilds the shared owner.images list
 * from each element of data.images and hands that list to adView.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Banner2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills owner.images from the "data.images" array. adView is shown only when at least one
 * image arrived; any other outcome hides it.
 */
class ImagesResponseHandler extends ApiCallback {
	final ChatFragment owner;

	ImagesResponseHandler(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject js, int code, String msg, int statusCode,
			boolean cache) {
		if (code == 0) {
			if (owner.images == null) {
				owner.images = new ArrayList<Banner2>();
			}
			// The list is cleared before parsing, so any code-0 reply drops old banners. A null js
			// empties the list without changing adView's visibility.
			owner.images.clear();
			if (js != null) {
				try {
					JSONObject data = js.optJSONObject("data");
					JSONArray jo = data.optJSONArray("images");
					if (jo != null && jo.length() > 0) {
						for (int i = 0; i < jo.length(); i++) {
							Banner2 notice = new Banner2(jo.optJSONObject(i));							owner.images.add(notice);
						}
						owner.adView.setVisibility(View.VISIBLE);
						owner.adView.setData(owner.images);
					} else {
						owner.adView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// A missing data object makes data.optJSONArray throw a NullPointerException,
					// which lands here and hides adView.
					owner.adView.setVisibility(View.GONE);
				}
			}
		} else {
			owner.adView.setVisibility(View.GONE);
		}

		return false;
	}
}
