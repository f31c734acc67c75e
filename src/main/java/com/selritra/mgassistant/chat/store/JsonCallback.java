/*
 * Receives JSON objects; SocketManager holds one, set through setListener.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

public interface JsonCallback {

	public void onJson(JSONObject json);
}
