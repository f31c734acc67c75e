/*
 * Outcome callbacks for a message identified by its string id.
 */
package com.selritra.mgassistant.chat.store;

/**
 * 消息回调
 * 
 */
public interface MessageCallback {

	public void onSuccess(String messageId);

	public void onFailure(String messageId);

	public void onCancel(String messageId);
}
