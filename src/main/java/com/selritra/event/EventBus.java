/*
 * Keeps listeners per integer event in a map guarded by the instance lock, and runs every post on
 * the main thread. postEvent calls deliver directly when already on the main looper, or posts it
 * to mainHandler from any other thread. deliver copies the listener list under the lock and calls
 * the listeners outside it, so a listener may add or remove listeners while an event is being
 * delivered.
 */
package com.selritra.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide events by number (e.g. 8193 login changed). Listeners are called on the main thread:
 * at once when posting from it, otherwise through the main looper.
 */
public class EventBus {
	private static EventBus instance;
	private final Map<Integer, List<EventListener>> listeners = new HashMap<Integer, List<EventListener>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private EventBus() {
	}

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public synchronized void addListener(int event, EventListener listener) {
		if (listener == null) {
			return;
		}
		List<EventListener> list = listeners.get(event);
		if (list == null) {
			list = new ArrayList<EventListener>();
			listeners.put(event, list);
		}
		// The same listener added twice for one event is kept once, so it is called once per post.
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeListener(int event, EventListener listener) {
		List<EventListener> list = listeners.get(event);
		if (list != null) {
			list.remove(listener);
		}
	}

	public synchronized void removeListeners(int event) {
		listeners.remove(event);
	}

	public void postEvent(final int event, final int arg1, final int arg2, final Object data) {
		// From the main thread, listeners run before postEvent returns; from another thread, they
		// run later, after postEvent has returned.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event, arg1, arg2, data);
		} else {
			mainHandler.post(new Runnable() {
				public void run() {
					deliver(event, arg1, arg2, data);
				}
			});
		}
	}

	private void deliver(int event, int arg1, int arg2, Object data) {
		List<EventListener> copy;
		synchronized (this) {
			List<EventListener> list = listeners.get(event);
			if (list == null) {
				return;
			}
			copy = new ArrayList<EventListener>(list);
		}
		for (EventListener listener : copy) {
			listener.onEvent(event, arg1, arg2, data);
		}
	}
}
