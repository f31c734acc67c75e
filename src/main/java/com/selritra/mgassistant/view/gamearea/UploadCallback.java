/*
 * Handles one picture upload in the reply loop that GameAreainfoView.submitPost starts. On status
 * 0 with a non-empty data.url, it stores the URL, removes the uploaded path and calls submitPost
 * again, which uploads the next picture or sends the reply. A nonzero status, an empty URL or any
 * parse error shows the upload-failed toast and closes the loading dialog, which ends the loop.
 */
package com.selritra.mgassistant.view.gamearea;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

/**
 * @see GameAreainfoView#submitPost() uploadCallback
 * 
 */
class UploadCallback extends JsonCallback {

	final GameAreainfoView owner;

	UploadCallback(GameAreainfoView gameareainfoview) {
		super();
		this.owner = gameareainfoview;
	}

	@Override
	public boolean onResult(String s, int i, String s1, int j, boolean flag) {
		if (i == 0) {
			try {
				// Catching Throwable also covers a response with no data object, where dataJson is
				// null.
				JSONObject json = new JSONObject(s);
				JSONObject dataJson = json.optJSONObject("data");
				String imgUrl = dataJson.optString("url");
				if (HtmlEntities.isEmptyOrNull(imgUrl)) {
					ToastUtil.show(owner.getContext().getString(
							R.string.cls_upload_failed));
					if (owner.loadingDialog != null)
						owner.loadingDialog.dismiss();
				} else {
					owner.uploadedUrls.add(imgUrl);
					// Removes by value, using the path that submitPost stored before it started
					// this upload.
					owner.picPaths.remove(owner.currentPicPath);
					// 递归一次
					owner.submitPost();
				}
			} catch (Throwable t) {
				ToastUtil.show(owner.getContext().getString(
						R.string.cls_upload_failed));
				if (owner.loadingDialog != null)
					owner.loadingDialog.dismiss();
				t.printStackTrace();
			}
		} else {
			ToastUtil.show(owner.getContext().getString(
					R.string.cls_upload_failed));
			if (owner.loadingDialog != null)
				owner.loadingDialog.dismiss();
		}
		return false;
	}
}
