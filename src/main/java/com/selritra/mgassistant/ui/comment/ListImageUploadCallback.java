/*
 * Handles one finished image upload for a comment on FloatFeedInfoView. A non-empty url in the
 * reply's data object is added to the view's imageUrls, and pendingPicPath is removed from
 * picPaths. submitComment is then called to continue with the remaining pictures or to send the
 * comment. Any failure shows an upload-failed toast and closes the view's content popup, which
 * ends the chain.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class ListImageUploadCallback extends JsonCallback {
    final FloatFeedInfoView view;
    ListImageUploadCallback(FloatFeedInfoView listener) {
        this.view = listener;
    }

    @Override
    public boolean onResponse(String jsonString, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (errorCode==0){
            try {
                JSONObject json = new JSONObject(jsonString);
                JSONObject data = json.optJSONObject("data");
                String url = data.optString("url");
                // An accepted reply without a url counts as a failed upload.
                if (HtmlEntities.isEmptyOrNull(url)){
                    ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
                    if (view.contentPopup!=null)
                        view.contentPopup.dismiss();
                    return false;
                }
                view.imageUrls.add(url);
                // Removing the finished path before submitComment keeps the next call from picking
                // the same picture again.
                view.picPaths.remove(view.pendingPicPath);
                view.submitComment();
            } catch (JSONException e) {
                ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
                if (view.contentPopup!=null)
                    view.contentPopup.dismiss();
                e.printStackTrace();
            }
        }else{
            ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
            if (view.contentPopup!=null)
                view.contentPopup.dismiss();
        }

        return false;
    }
}
