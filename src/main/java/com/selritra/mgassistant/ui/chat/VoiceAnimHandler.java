/*
 * Handles messages from the recording loop to update the recording icon: message 0 shows the
 * volume level, and message 1 runs a countdown that ends by finishing the recording.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;
import android.os.Message;

class VoiceAnimHandler extends Handler {
	final ShortcutChatView owner;

	VoiceAnimHandler(ShortcutChatView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int level = msg.arg1;
			if (owner.recorder != null) {
				owner.recordIcon
						.setImageResource(owner.getVolumeResId(level));
			}
			break;
		case 1:
			int second = msg.arg1;
			// Example: arg 0 from the 55-second limit shows icons 0 to 3 one second apart, and arg
			// 4 calls finishRecording(true); each step runs only while recorder is non-null.
			if (second > 3) {
				if (owner.recorder != null) {
					owner.finishRecording(true);
				}
			} else {
				if (owner.recorder != null) {
					try {
						owner.recordIcon
								.setImageResource(ShortcutChatView.volumeIcons[second]);
					} catch (Exception e) {
					}
					removeMessages(1);
					Message message = new Message();
					message.what = 1;
					message.arg1 = second + 1;
					sendMessageDelayed(message, 1000);
				}
			}
			break;

		default:
			break;
		}
	}

}
