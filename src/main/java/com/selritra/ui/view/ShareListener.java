/*
 * Receives the image, title, message and link of a share request.
 */
package com.selritra.ui.view;

public interface ShareListener {
	void onShare(String imageUrl,String title,String msgContent,String link);
}
