package com.selritra.widget;

import android.os.Message;

/**
 * Polls the recorder's amplitude every warnDuration (60) ms and posts it to the button's handler
 * as a level from 0 to 3 (message 0), until stopMonitoring.
 */
class VolumeMonitorThread extends Thread {
	final RecordButton owner;
	private volatile boolean running = true;

	VolumeMonitorThread(RecordButton owner) {
		super();
		this.owner = owner;
	}

	void stopMonitoring() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				sleep(owner.warnDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (owner.recorder != null) {
				try {
					// Amplitude over maxDuration (600) in decibels: 30000 / 600 = 50 gives about
					// 33 dB, level 3; silence gives level 0.
					int amp = owner.recorder.getMaxAmplitude() / owner.maxDuration;
					int db = amp > 1 ? (int) (20 * Math.log10(amp)) : 0;
					int level = Math.min(3, db / 10);
					owner.handler.removeMessages(0);
					owner.handler.obtainMessage(0, level, 0).sendToTarget();
				} catch (Exception e) {
				}
			}
		}
	}
}
