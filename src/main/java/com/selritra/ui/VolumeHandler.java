/*
 * Runs on the thread that built the RecordButton and applies AmplitudeThread's messages to the
 * popup. Message 0 shows the icon for level arg1. Message 1 steps through the four countdown
 * images once per second and stops the recording on the fifth message.
 */
package com.selritra.ui;

import android.os.Handler;
import android.os.Message;

class VolumeHandler extends Handler
{

	@Override
	public void handleMessage(Message m)
	{	
		switch (m.what) {
		case 0:// 修改音量
			// Skips levels still queued after the recording stopped.
			if (owner.recorder != null) {
				int volume = m.arg1;
				owner.volumeView.setImageResource(owner.getVolumeIcon(volume));
			}
			break;
		case 1:// 录音即将超时，逐秒更新图标
			int timeoutRepeat = m.arg1;
			// Trace: arg1 values 0 to 3 each show volumeIcons[arg1] and schedule arg1+1 after 1000
			// ms, so arg1 4 stops the recording about 4 seconds after the first message.
			if (timeoutRepeat > 3) {
				if (owner.recorder != null) {
					owner.stopRecording(true);
				}
			} else {
				if (owner.recorder != null) {
					try {
						owner.volumeView.setImageResource(RecordButton.volumeIcons[timeoutRepeat]);
					} catch (Exception e) {

					}
					// Dropping any pending message 1 keeps a single countdown running.
					this.removeMessages(1);
					Message m1 = new Message();
					m1.what = 1;
					m1.arg1 = timeoutRepeat + 1;
					this.sendMessageDelayed(m1, 1000);
				}
			}
			break;
		}
	}

	final RecordButton owner;

	VolumeHandler(RecordButton recordbutton)
	{
		super();
		owner = recordbutton;
	}
}
