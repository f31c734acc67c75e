/*
 * Turns the user games response into FriendInfoView's photo grid. It first dismisses the page's
 * loading dialog; on status 0 it rebuilds owner.photos from the "data" array as AppInfo2 items,
 * creates the grid adapter on first use, and limits the grid to four items while the label shows
 * the full count.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.PhotoGridAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo2;

class FriendPhotosLoadHandler extends JsonCallback {

    final FriendInfoView owner;

    FriendPhotosLoadHandler(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public boolean onResponse(String body, int statusCode, String errorText,
                              int extraCode, boolean shouldSendByHttps) {
        // Dismissed before the status check, so the dialog closes even when the request fails.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        if (statusCode == 0) {
            // Clearing happens only on status 0. An empty or missing array then empties the grid,
            // if already shown, and resets photoCount and the count text.
            owner.photos.clear();
            try {
                JSONObject result = new JSONObject(body);
                JSONArray photoArray = result.optJSONArray("data");
                if (photoArray != null && photoArray.length() > 0) {
                    for (int i = 0; i < photoArray.length(); i++) {
                        // Each array element is passed as a JSON object to AppInfo2's constructor.
                        AppInfo2 image = new AppInfo2(
                                photoArray.optJSONObject(i));
                        owner.photos.add(image);
                    }

                    // The adapter is built once around owner.photos; later responses refill that
                    // same list and rely on notifyDataSetChanged.
                    if (owner.albumAdapter == null) {
                        owner.albumAdapter = new PhotoGridAdapter();
                        owner.albumAdapter.setItems(owner.photos);
                    }
                    if (owner.photoGrid.getAdapter() == null) {
                        owner.photoGrid.setAdapter(owner.albumAdapter);
                    } else {
                        owner.albumAdapter.notifyDataSetChanged();
                    }
                    // Example: 7 items give photoCount 7, a show count of 4 and the label "(7)"; 3
                    // items show all 3 with "(3)".
                    owner.photoCount = owner.photos.size();
                    if (owner.photoCount > 4) {
                        owner.albumAdapter.setShowCount(4);
                    } else {
                        owner.albumAdapter.setShowCount(owner.photoCount);
                    }
                    owner.photoCountText.setText("(" + owner.photoCount + ")");
                } else if (owner.albumAdapter != null) {
                    owner.photoCount = 0;
                    owner.albumAdapter.setShowCount(0);
                    owner.photoCountText.setText("(" + owner.photoCount + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
