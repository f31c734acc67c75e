package com.selritra.net.core;

public abstract class StringResponseHandler extends ResponseHandler {

	/**
	 * 成功回到
	 * {@link ResponseHandler#onSuccess(Object, int, String, int, boolean)}
	 */
	@Override
	public boolean onSuccess(Object data, int status, String contentType,
			int contentLength, boolean noParsered) {
		// Bytes are decoded with the platform default charset. Any non-byte[] data, including
		// null, reaches onStringSuccess as null.
		if (data != null && data instanceof byte[]) {
			byte[] bytes = (byte[]) data;
			onStringSuccess(new String(bytes), status, contentType,
					contentLength, noParsered);
		} else {
			onStringSuccess(null, status, contentType, contentLength,
					noParsered);
		}
		// Always true, whatever onStringSuccess returns.
		return true;
	}

	/**
	 *  成功回调
	 * @param data 返回的数据
	 *{@link ResponseHandler#onSuccess(Object, int, String, int, boolean)}
	 */
	public abstract boolean onStringSuccess(String data, int statusCode,
			String contentType, int contentLength, boolean noParsered);
}
