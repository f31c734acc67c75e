/*
 * Callbacks for an MFWebView's navigation: URL changes, page start, load error and page finish.
 */
package com.selritra.ui.view;

public interface PageLoadListener {

	void onUrlChanged();

	void onPageStarted();

	void onReceivedError();

	void onPageFinished();

}
