/*
 * Polls the owner's recorder while recording and posts a voice level from 1 to 10 to the owner's
 * handler as message 0. Once more than 55 seconds have passed since recordStartTime, it posts
 * message 1 with arg 0 and stops.
 */
package com.selritra.mgassistant.ui.chat;

class RecordAmplitudeThread extends Thread {
	final ShortcutChatView owner;
	private volatile boolean enabled = true;

	RecordAmplitudeThread(ShortcutChatView owner) {
		this.owner = owner;
	}

	public void stopRunning() {
		enabled = false;
	}

	@Override
	public void run() {
		while (enabled) {
			try {
				Thread.sleep(owner.minRecordSeconds);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if ((System.currentTimeMillis() / 1000 - owner.recordStartTime) > 55) {
				enabled = false;
				owner.handler.removeMessages(1);
				owner.handler.obtainMessage(1, 0, 0).sendToTarget();
				return;
			}

			if (owner.recorder != null) {
				try {
					int amplitude = owner.recorder.getMaxAmplitude()
							/ owner.maxRecordSeconds;
					// Example: an amplitude of 1000 after the division gives 60 dB and level 24,
					// which is clamped to 10; an amplitude of 1 or less gives level 1.
					int db = 0;
					if (amplitude > 1) {
						db = (int) (20.0 * Math.log10(amplitude));
					}
					int voiceLevel = (int) (db / 2.5);
					if (voiceLevel > 10) {
						voiceLevel = 10;
					}
					if (voiceLevel < 1) {
						voiceLevel = 1;
					}
					owner.handler.removeMessages(0);
					owner.handler.obtainMessage(0, voiceLevel, 0).sendToTarget();
				} catch (Exception e) {
				}
			}
		}
	}
}
