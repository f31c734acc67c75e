package com.selritra.mgassistant.chat.core;

import com.selritra.log.AppLog;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * Forwards socket callbacks to ChatManager: open and close go to its listener, and text messages
 * go to a waiting callback or to messageHandler.
 */
class SocketClient extends WebSocketClient {
	
	final ChatManager manager;
	
	SocketClient(ChatManager manager, URI uri, Draft draft,
			Map httpHeaders, int connectTimeout) {
		super(uri, draft, httpHeaders, connectTimeout);
		this.manager = manager;
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		// A socket replaced by connect closes later; its close is not the new one's.
		if (manager.socket == this && manager.listener != null) {
			manager.listener.onClose(code);
		}
		AppLog.debug("socket", "close:" + code + "--reason:" + reason + "--remote:" + remote);
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		AppLog.debug("socket", "open success");
		if (manager.listener != null) {
			manager.listener.onOpen();
		}
		// The open request is sent right after the listener's onOpen.
		manager.send(ChatManager2.createOpenRequest());
	}

	@Override
	public void onError(Exception ex) {
		// Errors are only logged; the listener is not told.
		AppLog.debug("socket", "error:" + ex.getMessage());
	}

	@Override
	public void onMessage(final String message) {
		AppLog.debug("socket", "onMessage:mes:" + message);

		try {
			JSONObject json = new JSONObject(message);
			// A seq_id of 0, or a missing one, never matches a request.
			int requestId = json.optInt("seq_id", 0);
			// replies carrying a known seq_id go to the waiting callback, everything else to the message handler
			if (requestId != 0 && manager.pendingRequests.containsKey(Integer.valueOf(requestId))) {
				SoftReference callbackRef = (SoftReference)manager.pendingRequests.get(Integer.valueOf(requestId));
				if (callbackRef != null) {
					ResponseCallback callback = (ResponseCallback)callbackRef.get();
					if (callback != null) {
						int code = json.optInt("code", -1);
						// The entry is removed only when its callback is still alive; otherwise
						// the message falls through to messageHandler. Whoever removes it answers
						// it, this reply or the timeout.
						if (manager.pendingRequests.remove(requestId) != null) {
							manager.handler.post(new MessageReplyTask(this, callback, code, json));
						}
						return;
					}
				}
			}
			if (manager.messageHandler != null) {
				manager.messageHandler.handle(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
