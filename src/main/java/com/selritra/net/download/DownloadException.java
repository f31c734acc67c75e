/*
 * Download failure exception that only passes its message up to DownloadBaseException.
 */
package com.selritra.net.download;

public class DownloadException extends DownloadBaseException {
	public DownloadException(String message) {
		super(message);
	}

}
