/*
 * Holds the four share fields and, when run, passes them unchanged to the share listener of the
 * given interface, on whichever thread runs it.
 */
package com.selritra.service.api;

class ShareRunnable implements Runnable {

    final APIJSInterface api;
    final String title;
    final String content;
    final String url;
    final String imageUrl;

    ShareRunnable(APIJSInterface api, String title, String content, String url, String imageUrl) {
        this.api = api;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        api.shareListener.onShare(title, content, url, imageUrl);
    }

}
