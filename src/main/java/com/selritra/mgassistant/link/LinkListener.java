/*
 * Callback contract for the three outcomes of a touch on a link: clicked, released and cancelled.
 */
package com.selritra.mgassistant.link;

public interface LinkListener {
	public void onLinkClicked();
	public void onLinkReleased();
	public void onLinkCancelled();
}
