/*
 * Finishes a thread creation from FeedPostView, and closes the progress popup whatever the result.
 * Success shows a toast, closes the screen and posts event 12310 on the event bus. Failure shows
 * the server's message and leaves the screen and its input in place.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class PostCommentCallback extends ApiCallback {
    final FeedPostView view;
    PostCommentCallback(FeedPostView listener){
        this.view = listener;
    }

    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (view.progressDialog!=null)
            view.progressDialog.dismiss();
        if (errorCode==0){
            ToastUtil.show(view.getContext().getString(R.string.feed_post_toast_8));
            view.goBack();
            EventBus.getInstance().postEvent(12310, 0, 0, null);
        }else{
            ToastUtil.show(errorMsg);
        }
        return false;
    }
}
