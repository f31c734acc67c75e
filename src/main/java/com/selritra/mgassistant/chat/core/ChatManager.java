/*
 * Holds the one chat WebSocket and pairs each request with its reply. sendRequest stores the
 * callback in pendingRequests under its request code, wrapped in a SoftReference and stamped with
 * the send time, then writes the JSON. SocketClient.onMessage takes the entry out when a reply's
 * seq_id matches that code. A Timer started by the constructor runs CleanupTask every 5 seconds,
 * which calls purgeExpired to fail stale entries. connect fails every pending entry when it
 * replaces the socket. Reply, timeout and reconnect results are posted to handler, but
 * sendRequest's own early results are not.
 */
package com.selritra.mgassistant.chat.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AppLog;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import com.selritra.mgassistant.push.PushService;

import org.java_websocket.drafts.Draft_6455;
import org.json.JSONObject;

public class ChatManager {
	
	public SocketClient socket;
	private static ChatManager instance;
	ResponseHandler messageHandler;
	Map pendingRequests = null;
	
	private ChatManager () {
		// The socket thread, the timer and callers all use it.
		pendingRequests = new ConcurrentHashMap();
		startTimer();
	}
	
	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}
	
	private Timer timer = null;
	/**
	 * Field initializers run before the constructor body, so cleanupTask exists and timer is still
	 * null when startTimer runs.
	 */
	private TimerTask cleanupTask = new CleanupTask(this);
	private long lastCleanup = 0l;
	
	void send(JSONObject mes) {
		if (mes != null && socket != null &&  socket.isOpen()) {
			AppLog.debug("socket", "send:" + mes.toString());
			socket.send(mes.toString());
		}
	}
	
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(cleanupTask, 5000, 5000);
		}
	}
	
	// fails requests that got no reply within 5 seconds and drops collected callbacks
	final void purgeExpired() {
		long time = System.currentTimeMillis();
		if (time - lastCleanup >= 1000) {
			lastCleanup = time;
			Iterator iterator = pendingRequests.keySet().iterator();
			while (iterator.hasNext()) {
				int requestId = (Integer)iterator.next();
				SoftReference ref = (SoftReference)pendingRequests.get(requestId);
				if (ref != null) {
					ResponseCallback callback = (ResponseCallback)ref.get();
					if (callback != null) {
						// Because runs come every 5 s, a request can wait almost 10 s. One sent at
						// 10001 is not failed at 15000, since 15001 is not below 15000, but it is
						// failed at 20000.
						if (callback.lastSyncTime + 5000 < time && pendingRequests.remove(requestId) != null) {
							handler.post(new SendFailedTask(this, callback));
						}
					} else {
						// A collected callback is dropped with no result at all.
						iterator.remove();
					}
				}
			}
		}
	}
	
	public void setMessageHandler(ResponseHandler handler) {
		this.messageHandler = handler;
	}
	
	/**
	 * Created on the thread that first calls getInstance, so every posted result runs on that
	 * thread's Looper.
	 */
	Handler handler = new Handler();
	
	SocketListener listener;
	
	/**
	 * The old socket is closed, and each live pending callback gets -3 posted, before the map is
	 * cleared and a new socket is built.
	 */
	public void connect(String baseUrl, SocketListener listener) {
		this.listener = listener;

		if (socket != null) {
			if (!socket.isClosed()) {
				socket.close();
			}
			try {
				Iterator iterator = pendingRequests.keySet().iterator();
				while (iterator.hasNext()) {
					int requestId = (Integer)iterator.next();
					SoftReference ref = (SoftReference)pendingRequests.get(requestId);
					if (ref != null) {
						ResponseCallback callback = (ResponseCallback)ref.get();
						if (callback != null) {
							iterator.remove();
							handler.post(new NotConnectedTask(this, callback));
						} else {
							iterator.remove();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			pendingRequests.clear();
			socket = null;
		}
		
		AppLog.debug("socket", "url:" + baseUrl);
		// connect returns before the handshake ends; SocketClient.onOpen reports success to
		// listener. 10000 is the connect timeout in milliseconds.
		socket = new SocketClient(this, URI.create(baseUrl), new Draft_6455(), null, 10000);
		socket.connect();
	}
	
	public void sendRequest(JSONObject requestLayout, int requestCode, ResponseCallback callback) {
		if (requestLayout == null) {
			if (callback != null) {
				// The -4 here and the -3 below are given directly on the caller's thread, not
				// through handler.
				callback.onResult(-4, null);
			}
		} else {
			if (socket == null || !socket.isOpen()) {
				if (callback != null) {
					callback.onResult(-3, null);
				}
				// not connected: start the push service, which keeps the one chat connection
				try {
					ComponentName componentName = new ComponentName(AppBootstrap.application, PushService.class);  
					AppBootstrap.application.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
					Intent chatService = new Intent();
					chatService.setClass(AppBootstrap.application, PushService.class);
					chatService.setAction("com.chat.start");
		            AppBootstrap.application.startService(chatService);
				} catch (Exception e) {
				}
			} else {
				if (pendingRequests.containsKey(requestCode)) {
					// Removing first matters when callback is null: an older callback under the
					// same code is then dropped instead of catching this request's reply.
					pendingRequests.remove(requestCode);
				}
				if (callback != null) {
					callback.lastSyncTime = System.currentTimeMillis();
					// The code must equal the seq_id the server echoes back. Otherwise the reply
					// goes to messageHandler and this callback times out with -2.
					pendingRequests.put(Integer.valueOf(requestCode), new SoftReference(callback));
				}
				send(requestLayout);
			}
		}
	}

}
