/*
 * Handles the reply to one image upload in FeedPostView's chain. A code of 0 with a non-empty
 * data.url adds the URL, removes the path just sent and calls submitPost for the next step. A
 * non-zero code, an empty url or a JSON parse error shows the upload-failed toast, closes the
 * loading dialog and ends the chain. URLs already collected stay until the next send clears them.
 * Every path returns false.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadHandler extends JsonCallback {
    final FeedPostView owner;

    ImageUploadHandler(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(String response, int code, String msg, int requestCode, boolean fromCache) {
        if (code == 0)
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                String url = data.optString("url");
                if (HtmlEntities.isEmptyOrNull(url)) {
                    ToastUtil.show(this.owner.getContext().getString(R.string.upload_failed));
                    if (this.owner.loadingDialog != null)
                        this.owner.loadingDialog.dismiss();
                    return false;
                }
                this.owner.imageUrls.add(url);
                // continue with the next picture or the post itself
                this.owner.selectedPics.remove(this.owner.imagePath);
                this.owner.submitPost();
                return false;
            } catch (JSONException e) {
                ToastUtil.show(this.owner.getContext().getString(R.string.upload_failed));
                if (this.owner.loadingDialog != null)
                    this.owner.loadingDialog.dismiss();
                e.printStackTrace();
                return false;
            }
        ToastUtil.show(this.owner.getContext().getString(R.string.upload_failed));
        if (this.owner.loadingDialog != null)
            this.owner.loadingDialog.dismiss();
        return false;
    }
}
