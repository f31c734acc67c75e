/*
 * Polls the owning RecordButton's recorder in the background every pollIntervalMs. Each poll turns
 * the peak amplitude into a volume level from 1 to 10 and posts it to the button's handler as
 * message 0. Once more than 55 seconds have passed since startTime, the loop ends and posts
 * message 1, which starts the handler's countdown to stop.
 */
package com.selritra.ui;

import android.os.Message;

class AmplitudeThread extends Thread
{
	public void stopLoop(){
		running = false;
	}
	
	@Override
	public void run(){
		while (running){
			try {
				// An interrupted sleep is only logged, and the loop keeps going until running is
				// cleared.
				sleep(owner.pollIntervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long duration = (System.currentTimeMillis()/1000-owner.startTime);
			if (duration > 55) {
				running = false;
				owner.handler.removeMessages(1);
				Message m = owner.handler.obtainMessage(1, 0, 0);
				m.sendToTarget();
				break;
			}
			
			if (owner.recorder != null){
				try {
					// Example: a peak of 6000 / 600 gives 10, 20*log10(10) = 20 dB, and 20/2.5
					// gives level 8. A peak of 32767 gives 54, then 34 dB, then 13, which is
					// clamped to 10.
					int amp = owner.recorder.getMaxAmplitude()/owner.amplitudeDivisor;
					int db = 0;// 分贝
					if (amp > 1) {
					    db = (int) (20 * Math.log10(amp));
					}
					
					int volume = (int)(db/2.5d);
					if (volume > 10){
						volume = 10;
					}
					if (volume < 1){
						volume = 1;
					}
					// Removing queued level messages first leaves only the newest level pending.
					owner.handler.removeMessages(0);
					Message m = owner.handler.obtainMessage(0, volume, 0);
					m.sendToTarget();
				} catch (Exception e) {
					
				}
			}
		}
	}
	
	final RecordButton	owner;
	private volatile boolean	running;
	
	AmplitudeThread(RecordButton recordbutton)
	{
		super();
		running = true;
		owner = recordbutton;
	}
}
