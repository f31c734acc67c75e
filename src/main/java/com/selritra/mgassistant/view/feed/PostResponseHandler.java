/*
 * Finishes the post. The loading dialog closes first, whatever the outcome. On code 0 a success
 * toast with an icon is shown, the screen leaves through goBack and event 12310 is posted on
 * EventBus. Any other code shows the server's msg. Both paths return false.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class PostResponseHandler extends ApiCallback {
    final FeedPostView owner;

    PostResponseHandler(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int requestCode, boolean fromCache) {
        if (this.owner.loadingDialog != null)
            this.owner.loadingDialog.dismiss();
        if (code == 0) {
            ToastUtil.showWithIcon(this.owner.getContext().getString(R.string.post_success), R.drawable.ic_feed_published_success_hi);
            this.owner.goBack();
            EventBus.getInstance().postEvent(12310, 0, 0, null);
        } else {
            ToastUtil.show(msg);
        }
        return false;
    }
}
