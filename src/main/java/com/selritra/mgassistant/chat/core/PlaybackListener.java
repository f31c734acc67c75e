/*
 * VoicePlayer reports each clip's state by URL: prepared, downloading, or stopped.
 */
package com.selritra.mgassistant.chat.core;

/**
 * 类说明: 声音播放时的回调
 */
public interface PlaybackListener {

	public void onPrepared(final String url);

	public void onDownloading(final String url);

	public void onStop(final String url);

}
