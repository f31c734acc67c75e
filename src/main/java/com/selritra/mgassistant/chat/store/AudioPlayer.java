/*
 * Plays one voice clip at a time through a single shared MediaPlayer and reports its state to one
 * stored MessageCallback. play plays a local path directly. For an http url it plays a copy cached
 * under the hash of the url, and if no copy exists it fetches one through ChatUploadApi with a
 * DownloadCallback. The player, current url and listener are shared with the MediaPlayer
 * callbacks, and DownloadCallback reads the static player.
 */
package com.selritra.mgassistant.chat.store;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.selritra.app.AppBootstrap;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.util.HashUtil;

import java.io.File;

public class AudioPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	/**
	 * Static so DownloadCallback can start playback once a file arrives. It is created lazily by
	 * play or attachListener, with this object as its listener.
	 */
	static MediaPlayer player = null;
	private String currentUrl = "";
	private MessageCallback listener;

	private static AudioPlayer instance;

	private AudioPlayer() {
	}

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}

		return instance;
	}

	public void play(final String url, MessageCallback callback) {

		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		} else if (currentUrl.equals(url) == true && player.isPlaying() == true) {
			player.stop();
			player.reset();
			if (listener != null) {
				listener.onCancel(url);
			}
			return;
		}
		// When another clip is playing, its listener gets onCancel for the old url before
		// currentUrl and listener are replaced.
		if (player.isPlaying() == true) {
			player.stop();
			player.reset();
			if (listener != null) {
				listener.onCancel(currentUrl);
			}
		}
		currentUrl = url;
		listener = callback;
		if (url.startsWith("http")) {
			// remote audio is cached locally under a name derived from its url
			String key = HashUtil.hash(url.getBytes());
			String path = AppBootstrap.voicesDir.concat(key);
			if (new File(path).exists()) {
				try {
					player.setDataSource(path);
					player.prepare();
					player.start();
				} catch (Exception e) {
					e.printStackTrace();
					player.reset();
					if (callback != null) {
						callback.onCancel(url);
					}
				}
			} else {
				// onSuccess goes out before the download request. onCancel follows later if the
				// file is missing or playback fails.
				if (callback != null) {
					callback.onSuccess(url);
				}
				ChatUploadApi.getInstance().uploadVoice(url,
						new DownloadCallback(this, callback, url));
			}
		} else {
			try {
				player.setDataSource(url);
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
				player.reset();
				if (callback != null) {
					callback.onCancel(url);
				}
			}
		}
	}

	public void stop() {
		if (player != null && player.isPlaying() == true) {
			player.stop();
			player.reset();
			if (listener != null) {
				listener.onCancel(currentUrl);
			}
		}
	}

	/**
	 * Hooks a callback to a clip that may already be playing. If url is current and playing, the
	 * callback replaces the listener and gets onFailure, the same call onPrepared makes. Otherwise
	 * it gets onCancel and the stored listener stays.
	 */
	public void attachListener(String url, MessageCallback callback) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
		}
		if (TextUtils.isEmpty(url)) {
			if (callback != null)
				callback.onCancel(url);
		} else if (currentUrl.equals(url) && player.isPlaying() == true) {
			listener = callback;
			if (callback != null)
				callback.onFailure(url);
		} else {
			if (callback != null)
				callback.onCancel(url);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onCancel(currentUrl);
		}
		// reset returns the player to idle, and MediaPlayer accepts setDataSource only in that
		// state, so the next clip can load.
		player.reset();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.onCancel(currentUrl);
		}
		player.reset();
		// Returning true keeps MediaPlayer from also calling onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (listener != null) {
			listener.onFailure(currentUrl);
		}
	}

}
