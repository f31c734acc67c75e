/*
 * Receives a web page's icon and title, and a title, subtitle and image triple.
 */
package com.selritra.ui.view;

import android.graphics.Bitmap;

public interface ReceiveInfoListener {
	void	onIconReceived(Bitmap icon);
	void 	onTitleReceived(String title);
	void	onInfoReceived(String title,String subTitle,String img);
}
