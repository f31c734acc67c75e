/*
 * Declares the three calls the core service exposes over Binder.
 */
package com.selritra.service.logic.core;

import android.os.IInterface;

/**
 * 内核服务接口
 */
public interface ICoreService extends IInterface{
	
	public int getVersion();
	
	/**
	 * 获取是否就绪（即是否已登录）
	 */
	public boolean isReady();
	
	public String getStatus();
}
