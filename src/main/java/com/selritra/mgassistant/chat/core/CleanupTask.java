/*
 * Timer job that calls ChatManager.purgeExpired and catches its exceptions, since an uncaught one
 * would end the Timer thread and every later run.
 */
package com.selritra.mgassistant.chat.core;

import java.util.TimerTask;

class CleanupTask extends TimerTask {

	final ChatManager manager;
	
	CleanupTask(ChatManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		try {
			manager.purgeExpired();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
