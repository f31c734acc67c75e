package com.selritra.net.core;

/**
 * 请求适配器
 */
public abstract class ResponseHandler {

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
