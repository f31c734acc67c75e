package com.selritra.net.download;

/**
 * Common base of the download failures.
 */
public class DownloadBaseException extends Exception {
	public DownloadBaseException(String message) {
		super(message);
	}
}
