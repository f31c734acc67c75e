package com.selritra.mgassistant.ui.dialog;

/**
 * 回调接口：字符串型返回事件
 */
public interface StringResultCallback {
	/**
	 * 字符串返回
	 * @param result				数据
	 */
	void onResult(String result);
}
