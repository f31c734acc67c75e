package com.selritra.net.http;

import java.io.File;

/**
 * Listener of a download: gets the written File (null on failure) with the transport code.
 */
public abstract class FileResponseHandler extends ApiCallback {

	@Override
	public boolean onResult(Object data, int code, String msg, int requestId,
			boolean fromCache) {
		File file = data instanceof File ? (File) data : null;
		return onFileResult(file, code, msg, requestId, fromCache);
	}

	public abstract boolean onFileResult(File file, int code, String msg,
			int requestId, boolean fromCache);
}
