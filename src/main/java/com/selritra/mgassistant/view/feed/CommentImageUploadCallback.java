/*
 * Handles the result of uploading one comment picture. A non-empty data.url is added to the
 * owner's uploaded list and the sent path is removed from the picked photos. Control then returns
 * to submitComment. Any failure (error code, bad JSON or empty URL) shows the same upload-failed
 * toast and closes the loading dialog.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class CommentImageUploadCallback extends JsonCallback {
	final FeedInfoView owner;
	CommentImageUploadCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(String json, int errorCode, String message, int key,
			boolean isOK) {
		if (errorCode == 0) {
			try {
				// getJSONObject throws when "data" is missing, which lands in the catch below.
				// optString yields an empty string for a missing url, which the emptiness check
				// catches.
				String url = new JSONObject(json).getJSONObject("data")
						.optString("url");

				if (HtmlEntities.isEmptyOrNull(url)) {
					ToastUtil.show(
							owner.getContext().getString(
									R.string.comment_upload_failed));
					if (owner.loadingDialog != null) {
						owner.loadingDialog.dismiss();
					}
				} else {
					owner.uploadedPics.add(url);
					// Removing uploadedPath before calling submitComment means that call no longer
					// finds this file among the picked photos.
					owner.pickedPhotos.remove(owner.uploadedPath);
					owner.submitComment();
				}
			} catch (JSONException e) {
				ToastUtil.show(owner.getContext().getString(
						R.string.comment_upload_failed));
				if (owner.loadingDialog != null) {
					owner.loadingDialog.dismiss();
				}
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(owner.getContext().getString(R.string.comment_upload_failed));
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
		}
		return false;
	}
}
