package com.selritra.event;

/**
 * Receives the events it was added for on the EventBus.
 */
public interface EventListener {
	void onEvent(int event, int arg1, int arg2, Object data);
}
