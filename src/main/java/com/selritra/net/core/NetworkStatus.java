package com.selritra.net.core;

/**
 * 当前网络状态
 */
public enum NetworkStatus {
	/**
	 * 离线 模式
	 */
	OFF_LINE_MODE, 
	/**
	 * 没有网络
	 */
	NO_AVALIABLE_NETWORK, 
	/**
	 * 网络连接正常
	 */
	NET_WORK_OK;
}
