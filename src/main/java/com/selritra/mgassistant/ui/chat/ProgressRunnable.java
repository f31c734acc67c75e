package com.selritra.mgassistant.ui.chat;

import android.os.Message;

import com.selritra.util.MemoryUtil;

/**
 * Posts every progress step to owner.handler as message 0 with the value in obj. UiHandler applies
 * it to the view.
 */
class ProgressRunnable implements Runnable {
	
	final FloatView owner;

	ProgressRunnable(FloatView _owner) {
		owner = _owner;
	}

	// Animates the progress up to 100, then down to the memory usage measured after clearing.
	@Override
	public void run() {
		MemoryUtil.clearMemory(owner.getContext());
		// The test is <= 100, so the upward loop ends with progressBefore at 101 and posts that
		// value last.
		while (owner.progressBefore <= 100) {
			owner.progressBefore++;

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message message = owner.handler.obtainMessage();
			message.what = 0;
			message.obj = owner.progressBefore;
			owner.handler.sendMessage(message);
		}

		owner.usedMemory = MemoryUtil.getMemorySize(owner.getContext());
        int progressAfter = (int)((owner.totalMemory - owner.usedMemory) / owner.totalMemory * 100);
        while (owner.progressBefore > progressAfter) {
            owner.progressBefore--;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message message = owner.handler.obtainMessage();
            message.what = 0;
            message.obj = owner.progressBefore;
            owner.handler.sendMessage(message);
        }
        // Sent once, after both loops finish; UiHandler then toggles the speed popup.
        owner.handler.sendEmptyMessage(1);
	}
}
