/*
 * Receives the voice file fetched for a URL not yet in the cache and plays it on VoicePlayer's
 * shared static player. Any failure reports onStop with the original URL, so the listener sees the
 * same key it got in onDownloading.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.net.http.FileResponseHandler;

import java.io.File;

/**
 * 类说明: 声音文件下载完成后的回调处理类
 */
class VoiceDownloadCallback extends FileResponseHandler {

	final PlaybackListener listener;
	final String path;
	final VoicePlayer playerInstance;

	VoiceDownloadCallback(VoicePlayer playerInstance,
			PlaybackListener listener, String path) {
		this.playerInstance = playerInstance;
		this.listener = listener;
		this.path = path;
	}

	@Override
	public boolean onFileResult(File file, int progress, String hash,
			int type, boolean isCancel) {
		// A null or absent file is treated as a failed fetch: nothing plays and the listener is
		// told to stop.
		if (file != null && file.exists()) {
			try {
				VoicePlayer.player.setDataSource(file.getAbsolutePath());
				VoicePlayer.player.prepare();
				VoicePlayer.player.start();
			} catch (Exception e) {
				e.printStackTrace();
				// reset returns the shared player to idle so a later play can set a new source.
				VoicePlayer.player.reset();
				if (listener != null) {
					listener.onStop(path);
				}
			}
		} else {
			if (listener != null) {
				listener.onStop(path);
			}
		}
		return false;
	}
}
