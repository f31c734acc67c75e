/*
 * Exception type for a cancelled download, carrying only a message.
 */
package com.selritra.net.download;

public class DownloadCancelledException extends DownloadBaseException
{
	public DownloadCancelledException(String message)
	{
		super(message);
	}
}
