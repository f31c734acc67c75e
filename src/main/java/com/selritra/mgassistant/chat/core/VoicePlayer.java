/*
 * Lazy singleton that plays one voice clip at a time on one static MediaPlayer. play toggles the
 * clip that is already playing, stops any other clip, and sources the new one from a local path,
 * the hash-named cache file, or a fetch handled by VoiceDownloadCallback. currentUrl and listener
 * record which clip and which observer the player's completion, error and prepared callbacks
 * report to. resume lets a new listener reattach to the clip that is still playing.
 */
package com.selritra.mgassistant.chat.core;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.selritra.app.AppBootstrap;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.util.HashUtil;

import java.io.File;

/**
 * 类说明: 声音播放器
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private PlaybackListener listener;
	private String currentUrl = "";
	/**
	 * Package-visible so VoiceDownloadCallback can play into the same instance after a fetch.
	 */
	static MediaPlayer player = null;

	private static VoicePlayer instance = null;

	private VoicePlayer() {

	}

	public static VoicePlayer getInstance() {
		if (instance == null) {
			instance = new VoicePlayer();
		}
		return instance;
	}

	/**
	 * An empty url does nothing. A url equal to currentUrl while playing acts as a toggle: it
	 * stops playback and does not restart.
	 */
	public void play(final String url, final PlaybackListener listener) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
		}
		if (!TextUtils.isEmpty(url)) {
			if (currentUrl.equals(url) && player.isPlaying()) {
				player.stop();
				player.reset();
				if (this.listener != null) {
					this.listener.onStop(url);
				}
			} else {

				// Another clip is still playing: it is stopped and its own listener is told with
				// the old currentUrl before both fields are replaced.
				if (player.isPlaying()) {
					player.stop();
					player.reset();
					if (this.listener != null) {
						this.listener.onStop(currentUrl);
					}

				}

				// These are set before any fetch, so callbacks for the fetched clip report this
				// url to this listener.
				currentUrl = url;
				this.listener = listener;
				if (url.startsWith("http")) {
					// 网络语音先查本地缓存，没有则下载后播放
					final String code = HashUtil.hash(url.getBytes());
					// The cache file name is the hash of the URL bytes, so the same URL always
					// maps to the same file under cacheDir.
					final String path = AppBootstrap.cacheDir.concat(code);
					final File file = new File(path);
					if (file.exists()) {
						try {
							player.setDataSource(path);
							player.prepare();
							player.start();
						} catch (Exception e) {
							e.printStackTrace();
							// reset returns the player to idle, so the next setDataSource
							// is accepted.
							player.reset();
							if (listener != null) {
								listener.onStop(url);
							}
						}
					} else {
						// Missing from the cache: the listener hears onDownloading, and
						// VoiceDownloadCallback plays the file once it arrives.
						if (listener != null) {
							listener.onDownloading(url);
						}
						ChatUploadApi.getInstance().uploadVoice(url,
								new VoiceDownloadCallback(this, listener, url));
					}
				} else {
					try {
						player.setDataSource(url);
						player.prepare();
						player.start();
					} catch (Exception e) {
						e.printStackTrace();
						player.reset();
						if (listener != null) {
							listener.onStop(url);
						}
					}
				}

			}
		}
	}

	/**
	 * Stops without calling the listener, unlike play's stop paths.
	 */
	public void stop() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				player.reset();
			}
		}
	}

	/**
	 * If the same url is still playing, the new listener is attached and told onPrepared. An empty
	 * or different url only gets onStop; nothing is played.
	 */
	public void resume(final String url, final PlaybackListener listener) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
		}
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onStop(url);
			}
		} else {
			if (currentUrl.equals(url) && player.isPlaying()) {
				this.listener = listener;
				if (listener != null) {
					listener.onPrepared(url);
				}
			} else {
				if (listener != null) {
					listener.onStop(url);
				}
			}

		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onStop(currentUrl);
		}
		// Reset leaves the player idle, so the next play can call setDataSource.
		player.reset();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.onStop(currentUrl);
		}
		player.reset();
		// Returning true keeps MediaPlayer from also calling onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (listener != null) {
			listener.onPrepared(currentUrl);
		}
	}
}
