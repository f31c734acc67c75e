/*
 * Receives the voice file fetched for AudioPlayer and plays it on the static AudioPlayer.player.
 * Playback errors reset the player and report onCancel for the url.
 */
package com.selritra.mgassistant.chat.store;

import java.io.File;

import com.selritra.net.http.FileResponseHandler;

class DownloadCallback extends FileResponseHandler {
	final AudioPlayer player;
	final MessageCallback listener;
	final String url;

	DownloadCallback(AudioPlayer player, MessageCallback listener, String url) {
		super();
		this.player = player;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public boolean onFileResult(File file, int statusCode, String contentType,
			int totalLength, boolean succeed) {
		// Only the file's existence decides here: statusCode and succeed are not checked, and a
		// missing file gives onCancel.
		if (file != null && file.exists()) {
			try {
				AudioPlayer.player.setDataSource(file.getAbsolutePath());
				AudioPlayer.player.prepare();
				AudioPlayer.player.start();
			} catch (Exception e) {
				e.printStackTrace();
				AudioPlayer.player.reset();
				if (listener != null) {
					listener.onCancel(url);
				}
			}
		} else {
			if (listener != null) {
				listener.onCancel(url);
			}
		}
		return false;
	}
}
