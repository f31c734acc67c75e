package com.selritra.net.core;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

/**
 * 请求适配器
 */
public abstract class ResponseHandler extends ApiCallback {

	/**
	 * RequestManager's result goes to onSuccess. A JSON body's "errcode"/"errmsg" give the status
	 * and message, as for ApiCallback.
	 */
	@Override
	public boolean onResult(Object data, int code, String msg, int requestId,
			boolean fromCache) {
		if (code == 0 && data instanceof byte[]) {
			try {
				JSONObject json = new JSONObject(bodyText(data));
				code = json.optInt("errcode", 0);
				msg = json.optString("errmsg", msg);
			} catch (Exception e) {
				// not a JSON object: passed on as it is
			}
		}
		return onSuccess(data, code, msg, requestId, fromCache);
	}

	/** 
	 * 请求成功
	 * @param data 请求结果
	 * @param status 请求上下文
	 * @param contentType 请求类型
	 * @param contentLength 数据长度
	 * @param noParsered 请求结果是否值解析过
	 * @return 是否继续解析
	 */
	public abstract boolean onSuccess(Object data, int status,
			String contentType, int contentLength, boolean noParsered);

	/**
	 * 等待状态回调
	 * @param status 请求上下文
	 * @param pos 等待时间
	 * @param length 等待长度
	 * @return 是否取消
	 */
	public boolean onWait(int status, long pos, long length) {
		// Default returns true for every call.
		return true;
	}

	/**
	 * 过程状态回调
	 * @param status 请求上下文
	 * @param pos 当前时间
	 * @param length 过程的返回
	 * @return 是否取消
	 */
	public boolean onProgress(int status, long pos, long length) {
		return true;
	}

	/**
	 * 是否重试
	 * @return 是否重试
	 */
	public boolean shouldRetry() {
		// Subclasses must override this to get true.
		return false;
	}
}
