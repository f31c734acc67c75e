/*
 * Single-method callback a listener implements to learn that a feed changed.
 */
package com.selritra.mgassistant.view.feed;

public interface FeedChangeListener
{
	void onFeedChanged();
}
