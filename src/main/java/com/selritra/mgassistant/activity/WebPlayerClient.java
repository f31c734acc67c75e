package com.selritra.mgassistant.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Analytics;
import com.selritra.mgassistant.R;
import com.selritra.util.ToastUtil;

/**
 * Client of the web view once the page itself is the player (showWebPlayer): links stay inside
 * the view, and a page that fails to load is reported as a failed video.
 */
class WebPlayerClient extends WebViewClient {
    final VideoPlayerActivity activity;

    WebPlayerClient(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Analytics.error("videoplay", "web player error>>" + errorCode + " " + description + " " + failingUrl);
        ToastUtil.show(AppBootstrap.getResourceString(R.string.mf_error_video_failed));
    }
}
