package com.selritra.util;

/**
 * Receives the url of a tapped link in text built by SpannableUtil.addLinks.
 */
public interface LinkSpanListener {
	void onLinkClick(String url);
}
