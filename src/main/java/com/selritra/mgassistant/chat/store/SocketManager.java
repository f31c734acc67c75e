/*
 * Keeps one websocket connection and matches requests to callbacks by request id. send stores each
 * callback in pendingCallbacks as a SoftReference, stamped with the send time, before writing the
 * data. A Timer started with the singleton runs HeartbeatTask every 5000 ms. checkTimeouts drops
 * collected callbacks and posts a TimeoutRunnable for any callback pending longer than 5000 ms.
 * connect replaces an earlier connection and fails its pending callbacks with -3. send with no
 * open connection fails with -3 and starts PushService.
 */
package com.selritra.mgassistant.chat.store;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.selritra.app.AppBootstrap;
import com.selritra.log.LogPrinter;
import com.selritra.log.Logger;
import com.selritra.mgassistant.push.PushService;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.drafts.Draft_6455;
import org.json.JSONObject;

public class SocketManager {
	
	public SocketClient connection;
	ConnectionListener connectionCallback;
	JsonCallback listener;
	/**
	 * Maps a request id to a SoftReference of ResponseCallback. In this class an entry leaves on
	 * timeout, on reconnect, on a later send with the same id, or when its callback is collected.
	 */
	Map pendingCallbacks = null;

	private static SocketManager instance;
	private TimerTask timerTask = new HeartbeatTask(this);
	private Timer timer = null;
	/**
	 * Bound to the main looper, so TimeoutRunnable runs on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private long lastCheckTime = 0l;

	private SocketManager() {
		// The socket thread, the timer and callers all use it.
		this.pendingCallbacks = new ConcurrentHashMap();
		// Started once per singleton and never cancelled within this class.
		startTimer();
	}
	
	public static SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}
		return instance;
	}
	
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(timerTask, 5000, 5000);
		}
	}

	final void checkTimeouts() {
		long current = System.currentTimeMillis();
		// Runs at most once per 1000 ms, however often it is called.
		if (current - lastCheckTime < 1000) {
			return;
		}
		lastCheckTime = current;

		Set<Integer> keys = pendingCallbacks.keySet();
		// iterate over a copy, entries are removed inside the loop
		for (Integer key : new ArrayList<Integer>(keys)) {
			SoftReference ref = (SoftReference) pendingCallbacks.get(key);
			if (ref == null) {
				continue;
			}
			ResponseCallback callback = (ResponseCallback) ref.get();				
			if (callback == null) {
				// A collected callback is dropped without any result being delivered.
				pendingCallbacks.remove(key);				
			}
			else if (callback.timestamp + 5000L < current && pendingCallbacks.remove(key) != null) {
				handler.post(new TimeoutRunnable(this, callback));					
			}
		}
	}
	
	public void setListener(JsonCallback callback) {
		listener = callback;
	}

	public void connect(String url, ConnectionListener listener) {

		connectionCallback = listener;

		// 重复调用connect时，断开当前的连接并丢弃所有未得到响应的请求
        if (this.connection != null) {
            if (!this.connection.isClosed()) {
            	this.connection.close();
            }

            // 通知所有的等待回调，连接已断开
            try {
                Set<Integer> keys = pendingCallbacks.keySet();
                for (Integer key : new ArrayList<Integer>(keys)) {

                    SoftReference ref = (SoftReference) pendingCallbacks.get(key);
                    if (ref == null) {
                        continue;
                    }
                    ResponseCallback callback = (ResponseCallback) ref.get();
                    if (callback == null) {
                        pendingCallbacks.remove(key);
                        continue;
                    }

                    pendingCallbacks.remove(key);
                    // These callbacks run at once on the caller's thread, not posted like
                    // timeouts.
                    callback.onResult(-3, null);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            pendingCallbacks.clear();
            this.connection = null;
        }

		Logger.logInfo("socket", "url:"+url);
        // URI.create throws IllegalArgumentException for a malformed url, and by then the old
        // connection has already been torn down.
        this.connection = new SocketClient(this, URI.create(url), new Draft_6455(), null, 10000);
        this.connection.connect();
	}

	/**
	 * Data is dropped without notice when there is no connection or connection.isOpen() is false.
	 */
	private void sendRaw(JSONObject data) {
        if (data != null && this.connection != null && this.connection.isOpen()) {
			Logger.logInfo("socket", "send:"+data.toString());
			this.connection.send(data.toString());
        }
    }

    public void send(JSONObject data, int requestId, ResponseCallback callback) {
        // -4 marks null data; nothing is sent or stored.
        if (data == null) {
			if (callback != null) {
				callback.onResult(-4, null);            	
			}
            return;
        }

		LogPrinter.print("socket send:"+data.toString());
        if (this.connection != null && this.connection.isOpen()) {
            // Removing first means a send without a callback also discards an older callback
            // waiting under the same id, which then gets no result.
            if (this.pendingCallbacks.containsKey(requestId)) {
                this.pendingCallbacks.remove(requestId);
            }

            // With a null callback the data still goes out, but nothing tracks the reply.
            if (callback != null) {
                callback.timestamp = System.currentTimeMillis();
                this.pendingCallbacks.put(requestId, new SoftReference(callback));
            }
            sendRaw(data);
        }
        else {
        	// -3 is reported synchronously, before the push service start is attempted; exceptions
        	// from that attempt are swallowed.
        	if (callback != null) {
        		callback.onResult(-3, null);        		
        	}
            try {
				// Launch push service
	            ComponentName receiver = new ComponentName(AppBootstrap.application, PushService.class);  
				PackageManager pm = AppBootstrap.application.getPackageManager();  
				pm.setComponentEnabledSetting(receiver,  
				                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,  
				                PackageManager.DONT_KILL_APP);
				Intent pushIntent = new Intent();
				pushIntent.setClass(AppBootstrap.application, PushService.class);
				pushIntent.setAction("com.chat.start");
				AppBootstrap.application.startService(pushIntent);
            }
            catch(Exception e) {
            }
        }
    }	

}
