/*
 * Polls an active recording of FloatShortcutChatView in the background: every tipDuration
 * milliseconds it turns the recorder's peak amplitude into a level from 1 to 10 for the view's
 * handler. After 55 seconds it posts the stop countdown and ends.
 */
package com.selritra.mgassistant.ui.chat;

class AmplitudeThread extends Thread {
	final FloatShortcutChatView chatView;
	AmplitudeThread(FloatShortcutChatView v){
		this.chatView = v;
	}
	/**
	 * Volatile so that a requestStop call from another thread is seen by the loop, which checks it
	 * after the current sleep.
	 */
	private volatile boolean running = true;  
	  
    public void requestStop() {  
        this.running = false;  
    }  
	@Override
	public void run() {
		 while (running) {
			try {
				Thread.sleep(chatView.tipDuration);

			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// recording is stopped after 55 seconds
			long endTime = System.currentTimeMillis() / 1000;
			if (endTime - this.chatView.recordStartTime > 55) {
				running = false; 
				chatView.handler.removeMessages(1);
				chatView.handler.obtainMessage(1,  0, 0)
				.sendToTarget();
				return;
			}
			if (chatView.recorder != null) {
				try {
					// Example: amplitude 1000 with maxDuration 100 gives ratio 10, then 20 dB,
					// then level 8. A ratio of 1 or less leaves 0 dB, which is clamped up to level
					// 1.
					int ratio = ((this.chatView.recorder.getMaxAmplitude()) / this.chatView.maxDuration);
					int db = 0;// 分贝
					if (ratio > 1)
						db = (int) (20 * Math.log10(ratio));
					int level = (int) (db / 2.5);
					if (level > 10){
						level = 10;
							
					}
					if (level < 1) {
						level = 1; 
					}
					// Dropping any pending level first keeps only the newest one queued.
					this.chatView.handler.removeMessages(0);
					this.chatView.handler.obtainMessage(0, level, 0)
							.sendToTarget();
				} catch (Exception e) {
				}
			}

		}
	}
}
