package com.selritra.mgassistant.chat.core;

import org.json.JSONObject;

/**
 * 类说明: 数据返回后的回调抽象类
 */
public abstract class ResponseCallback {

	/**
	 * Public and mutable; each callback instance starts at 0.
	 */
	public long lastSyncTime = 0;

	/**
	 * @param type 返回的结果状态为0为正常，其他为异常
	 * @param data 返回的数据体
	 */
	public abstract void onResult(int type, JSONObject data);
}
