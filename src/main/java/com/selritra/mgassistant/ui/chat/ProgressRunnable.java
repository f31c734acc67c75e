package com.selritra.mgassistant.ui.chat;

import android.os.Message;

import com.selritra.util.MemoryUtils;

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
		MemoryUtils.clearBackgroundProcesses(owner.getContext());
		// The test is <= 100, so the upward loop ends with progressValue at 101 and posts that
		// value last.
		while (owner.progressValue <= 100) {
			owner.progressValue++;

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message message = owner.progressHandler.obtainMessage();
			message.what = 0;
			message.obj = owner.progressValue;
			owner.progressHandler.sendMessage(message);
		}

		owner.availableMemory = MemoryUtils.getAvailableMemory(owner.getContext());
        int progressAfter = (int)((owner.totalMemory - owner.availableMemory) / owner.totalMemory * 100);
        while (owner.progressValue > progressAfter) {
            owner.progressValue--;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message message = owner.progressHandler.obtainMessage();
            message.what = 0;
            message.obj = owner.progressValue;
            owner.progressHandler.sendMessage(message);
        }
        // Sent once, after both loops finish; UiHandler then toggles the speed popup.
        owner.progressHandler.sendEmptyMessage(1);
	}
}
