/*
 * Handles one finished picture upload from FeedPostView. A non-empty url in the reply's data
 * object is appended to imageUrls, and currentPicPath is removed from picPaths. sendComment then
 * runs again to upload the next picture, or to create the thread once none remain. Any failure (an
 * error code, a reply without url or JSON that cannot be parsed) shows an upload-failed toast and
 * closes the progress popup, which ends the chain.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class PostImageUploadCallback extends JsonCallback {
    final FeedPostView view;
    PostImageUploadCallback(FeedPostView listener){
        this.view = listener;
    }

    @Override
    public boolean onResponse(String jsonString, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (errorCode==0){
            try {
                JSONObject json = new JSONObject(jsonString);
                JSONObject data = json.optJSONObject("data");
                String url = data.optString("url");
                if (HtmlEntities.isEmptyOrNull(url)){
                    ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
                    if (view.progressDialog!=null)
                        view.progressDialog.dismiss();
                    return false;
                }
                view.imageUrls.add(url);
                // Removing the path before sendComment moves the chain forward. sendComment
                // uploads picPaths.get(0), so keeping the entry would upload the same file again.
                view.picPaths.remove(view.currentPicPath);
                view.sendComment();
            } catch (JSONException e) {
                ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
                if (view.progressDialog!=null)
                    view.progressDialog.dismiss();
                e.printStackTrace();
            }
        }else{
            ToastUtil.show(view.getContext().getString(R.string.feed_comment_upload_image_failed));
            if (view.progressDialog!=null)
                view.progressDialog.dismiss();
        }

        return false;
    }
}
