package com.selritra.mgassistant.activity;

import com.selritra.log.Analytics;
import com.selritra.service.api.ResultCallback;
import com.selritra.util.HtmlEntities;

import java.net.URL;

/**
 * Receives the video element that VideoWebViewClient read from the page (on the JavaScript bridge
 * thread). With a src, that address plays directly through MediaPlayer in place of the page;
 * without one the page itself is shown as the player (showWebPlayer).
 */
class VideoHtmlSourceListener implements ResultCallback {
    final VideoPlayerActivity activity;

    VideoHtmlSourceListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String html) {
        final String src = HtmlEntities.isEmptyOrNull(html) ? "" : activity.getXmlAttribute("src", html);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.webView == null) {
                    return;
                }
                // Answer once: later page loads no longer report here.
                activity.webView.setOnHtmlSourceListener(null);
                if (HtmlEntities.isEmptyOrNull(src)) {
                    activity.showWebPlayer();
                    return;
                }
                try {
                    activity.videoUrl = new URL(new URL(activity.webView.getUrl()), src).toString();
                } catch (Exception e) {
                    activity.videoUrl = src;
                }
                Analytics.debug("videoplay", "page video source>>" + activity.videoUrl);
                activity.webView.stopLoading();
                activity.webView.loadUrl("about:blank");
                activity.webView.setVisibility(android.view.View.GONE);
                activity.playDirectSource();
            }
        });
    }
}
