/*
 * Wraps a WebSocket connection for SocketManager. A reply with a nonzero seq_id that matches a
 * pending entry goes to that entry's ResponseCallback and stops there; any other message goes to
 * the listener as a push. Opening the socket notifies the connection callback and then sets the
 * listener to PushSession's instance. Closing notifies only while this object is still
 * SocketManager's current connection.
 */
package com.selritra.mgassistant.chat.store;

import com.selritra.log.LogPrinter;
import com.selritra.log.Logger;
import com.selritra.mgassistant.push.PushSession;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class SocketClient extends WebSocketClient {

	final SocketManager client;

	public SocketClient(SocketManager client, URI serverURI, Draft draft, Map<String, String> headers, int connecttimeout) {
		super(serverURI, draft, headers, connecttimeout);

		this.client = client;
	}

	// 连接关闭
	@Override
	public void onClose(int code, String reason, boolean remote) {
		// A connection replaced by connect closes later; its close is not the new one's.
		if (client.connection == this && client.connectionCallback != null) {
			client.connectionCallback.onClosed(code);
		}

		Logger.logInfo("socket", "close:" + code + "--reason:" + reason + "--remote:" + remote);
	}

	// 连接建立
	@Override
	public void onOpen(ServerHandshake handshakedata) {
		Logger.logInfo("socket", "open success");
		if (client.connectionCallback != null) {
			client.connectionCallback.onConnected();
		}

		// Each successful open installs PushSession's instance as the push listener, after the
		// connection callback has returned.
		client.setListener(PushSession.getInstance());
	}

	// 连接出错
	@Override
	public void onError(Exception ex) {
		Logger.logInfo("socket", "error:" + ex.getMessage());
	}

	// 收到消息
	@Override
	public void onMessage(String message) {
		Logger.logInfo("socket", "onMessage:mes:" + message);
		LogPrinter.print("socket onMessage:" + message);

		try {
			final JSONObject json = new JSONObject(message);

			// An absent seq_id reads as 0, which is never looked up, so such messages are treated
			// as pushes.
			final int seqId = json.optInt("seq_id", 0);
			if (seqId != 0 && client.pendingCallbacks.containsKey(seqId)) {
				SoftReference<ResponseCallback> refCallback = (SoftReference<ResponseCallback>) client.pendingCallbacks.get(seqId);
				// If the soft reference has been cleared, the entry stays in the map and the
				// message falls through to the listener.
				if (refCallback != null) {
					ResponseCallback callback = refCallback.get();
					if (callback != null) {
						// A reply without a code key is reported as -1.
						int code = json.optInt("code", -1);

						// Whoever removes the entry answers it, this reply or the timeout.
						if (client.pendingCallbacks.remove(seqId) != null) {
							callback.onResult(code, json);// 回调
						}
						return;// 不再分发推送消息
					}
				}
			}

			if (client.listener != null) {
				client.listener.onJson(json);
			}
		} catch (Exception ex) {
			// Parse errors and exceptions thrown by the callbacks or the listener are printed and
			// dropped here.
			ex.printStackTrace();
		}
	}
}
