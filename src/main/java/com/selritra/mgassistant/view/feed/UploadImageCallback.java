/*
 * Handles one picture upload started by GameFeedView.submitPost. On code 0 it reads data.url from
 * the JSON response, stores it, drops the uploaded path from picPaths, and calls submitPost to
 * upload the next picture or send the reply. An empty URL, a parse failure or a non-zero code
 * shows a toast and dismisses the loading dialog, which ends the submission without sending.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class UploadImageCallback extends JsonCallback
{
	final GameFeedView feedView;

	UploadImageCallback(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public boolean onResult(String responseData, int responseCode, String responseString, int responseTag, boolean isSuc) {
		if(responseCode == 0) {
            try {
                JSONObject imgJson = new JSONObject(responseData);
                JSONObject jo = imgJson.optJSONObject("data");
                // A missing data object leaves jo null, so this call throws and the catch below
                // treats it like an unusable image.
                String url = jo.optString("url");

                if(HtmlEntities.isEmptyOrNull(url)) {
                    //显示不可发表的Toast
                    ToastUtil.show(this.feedView.getContext().getString(R.string.image_can_not_operate));
                    if (this.feedView.loadingDialog != null)
                        this.feedView.loadingDialog.dismiss();

                    return false;
                }

                this.feedView.uploadedUrls.add(url);
                // Removal is by value and matches the path that submitPost stored in
                // currentPicPath before starting this upload.
                this.feedView.picPaths.remove(this.feedView.currentPicPath);

                this.feedView.submitPost();
            } catch (Throwable e) {
                ToastUtil.show(this.feedView.getContext().getString(R.string.image_can_not_operate));
                if (this.feedView.loadingDialog != null) {
                    this.feedView.loadingDialog.dismiss();
                }

                e.printStackTrace();
            }
            return false;
        }

        ToastUtil.show(feedView.getContext().getString(R.string.image_can_not_operate));
        if(this.feedView.loadingDialog != null)
            this.feedView.loadingDialog.dismiss();
        return false;
	}
}
