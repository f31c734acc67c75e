/*
 * Callbacks a download task reports to: start, pause, finish, and failure with its cause.
 */
package com.selritra.net.download;

public interface DownloadListener
{
	public void onFinished(DownloadTask task);
	public void onFailed(DownloadTask task,Throwable e);
	public void onStarted(DownloadTask task);
	public void onPaused(DownloadTask task);
}
