/*
 * Helpers for downloads that derive a local file name from a URL and check whether any network is
 * connected or connecting.
 */
package com.selritra.net.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class DownloadUtils
{
	public static String getFileName(String url)
	{
		String name;
		int idx = url.indexOf('?');
		if(idx>1)
		{
			name = url.substring(url.lastIndexOf('/', idx)+1, idx);
		}
		else
		{
			name = url.substring(url.lastIndexOf('/')+1);
		}
		// A URL ending in '/' yields an empty name, so a random UUID plus ".apk" is used instead.
		if(name==null||"".equals(name.trim()))
		{
			name = UUID.randomUUID()+".apk";
		}
		return name;
	}
	
	
	public static boolean isNetworkConnected(Context mContext) {
		boolean res = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED
							|| infos[i].getState() == NetworkInfo.State.CONNECTING) {
						res = true;
						break;
					}
				}
			}
		}
		return res;
	}
}
