package com.selritra.mgassistant.chat.core;

import org.json.JSONObject;

/**
 * 类说明: 处理返回结果的接口
 */
public interface ResponseHandler {

	/**
	 * 处理返回来的数据
	 * @param data 返回的数据
	 */
	void handle(JSONObject data);
}
