/*
 * Holds one queued request: its kind, URL, body or file, cache key and callback dispatcher, plus a
 * cancel flag. The constructor picks gzip by type and, for a file upload, builds the multipart
 * boundary, part header and footer that executePost writes around the file bytes.
 */
package com.selritra.net.http;

import java.io.File;

class RequestTask {
	public int requestId;
	public int type;
	public String url;
	public String cacheKey;
	public byte[] body;
	public File file;
	public String partHeader;
	public String partFooter;
	public String contentType;
	public boolean gzip;
	private boolean cancelled;
	public CallbackDispatcher callback;
	final RequestManager manager;

	public RequestTask(RequestManager manager2, int type, String url,
			String cacheKey, int duration, byte[] body, File file,
			int requestId, ApiCallback callback) {
		this.manager = manager2;
		this.requestId = 0;
		this.type = 0;
		this.url = "";
		this.cacheKey = "";
		this.body = null;
		this.file = null;
		this.partHeader = "";
		this.partFooter = "";
		this.contentType = "";
		this.gzip = false;
		this.cancelled = false;
		this.callback = null;

		this.requestId = requestId;
		this.type = type;
		this.url = url;
		this.cacheKey = cacheKey;
		this.body = body;
		this.file = file;
		// Each task gets its own dispatcher, so cacheKey and listener are not shared between
		// requests.
		this.callback = new CallbackDispatcher(manager2);
		this.callback.listener = callback;
		this.callback.cacheKey = cacheKey;
		// type 1: GET, 2: POST body, 3: multipart file upload, 4: download to file
		switch (this.type) {
			case 1:
				this.gzip = true;
				break;
			case 2:
				this.gzip = true;
				break;
			case 3:
				this.gzip = false;
				break;
			case 4:
				this.gzip = false;
			}

		// Without a file no boundary is built, so contentType, partHeader and partFooter stay
		// empty.
		if ((this.type == 3) && (file != null))
			buildMultipartBody();
	}
	public boolean isCancelled() {
		return this.cancelled;
	}

	public void cancel() {
		this.cancelled = true;
	}

	public void buildMultipartBody() {
		// Example: at millisecond 1700 the boundary is "---------1700", the header opens with
		// "-----------1700" and the footer closes with "-----------1700--".
		String splitFlag = "---------" + System.currentTimeMillis();
		this.contentType = ("multipart/form-data; boundary=" + splitFlag);

		this.partHeader = ("--" + splitFlag);
		this.partHeader += "\r\n";
		this.partHeader += "Content-Disposition: form-data; name=\"file\"; filename=\""
				+ this.file.getName() + "\"";
		this.partHeader += "\r\n";
		this.partHeader += "Content-Type: application/octet-stream";
		this.partHeader += "\r\n";
		this.partHeader += "\r\n";

		this.partFooter = ("\r\n--" + splitFlag + "--\r\n");
	}

	/**
	 * Equality rests on requestId alone, so tasks with the same code compare equal.
	 */
	public boolean equals(Object o) {
		return (o != null)
				&& ((o instanceof RequestTask))
				&& (this.requestId == ((RequestTask) o).requestId);
	}
}
