package com.selritra.mgassistant.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.log.Analytics;

/**
 * Client of the web view while a media 1 page is first loaded: when the page is finished it hands
 * the page's first video element to the "selritra" bridge (showHtmlSource), as a small XML element
 * whose src attribute VideoHtmlSourceListener reads. A page without a video hands over "".
 */
class VideoWebViewClient extends WebViewClient {
    static final String GET_VIDEO_SOURCE = "javascript:(function(){"
        + "var v=document.getElementsByTagName('video'),s='';"
        + "if(v.length>0){var e=v[0].querySelector('source');"
        + "s=v[0].currentSrc||v[0].src||(e?e.src:'')||'';}"
        + "window.selritra.showHtmlSource(s?'<video src=\"'+s.replace(/&/g,'&amp;').replace(/\"/g,'&quot;')"
        + ".replace(/</g,'&lt;')+'\"/>':'');})()";

    final VideoPlayerActivity activity;

    VideoWebViewClient(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Analytics.debug("videoplay", "onPageFinished>>" + url);
        view.loadUrl(GET_VIDEO_SOURCE);
    }
}
