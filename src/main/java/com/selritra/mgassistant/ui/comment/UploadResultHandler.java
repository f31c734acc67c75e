/*
 * Handles one picture upload for the owner's reply. On result 0 with a non-empty data.url, it
 * records the URL in attachedIds, drops the uploaded path from chosenPics and calls submitComment
 * again to continue. Any failure shows the send-failed toast and dismisses sendPop.
 */
package com.selritra.mgassistant.ui.comment;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultHandler extends JsonCallback {
	final FeedPostView2 owner;

	UploadResultHandler(FeedPostView2 view) {
		owner = view;
	}

	@Override
	public boolean onResult(String jsonStr, int result, String msg, int page,
			boolean hasNext) {
		switch (result) {
		case 0:
			try {

				// getJSONObject throws when data is missing, which lands in the catch below;
				// optString gives an empty string when url is missing.
				String picUrl = new JSONObject(jsonStr).getJSONObject("data")
						.optString("url");
				// An empty URL shows a toast and stops the chain; the popup is dismissed as on
				// the other failure paths.
				if (HtmlEntities.isEmptyOrNull(picUrl)) {
					ToastUtil.show(owner.getContext().getString(
							R.string.toast_pic_send_fail));
					if (owner.sendPop != null) {
						owner.sendPop.dismiss();
					}
				} else {

					owner.attachedIds.add(picUrl);
					owner.chosenPics.remove(owner.picPath);
					owner.submitComment();
				}

			} catch (JSONException e) {
				ToastUtil.show(owner.getContext().getString(
						R.string.toast_pic_send_fail));
				if (owner.sendPop != null) {
					owner.sendPop.dismiss();
				}
				e.printStackTrace();
			}
			break;
		default:
			ToastUtil.show(owner.getContext().getString(
					R.string.toast_pic_send_fail));
			if (owner.sendPop != null) {
				owner.sendPop.dismiss();
			}
			break;

		}
		return false;
	}

}
