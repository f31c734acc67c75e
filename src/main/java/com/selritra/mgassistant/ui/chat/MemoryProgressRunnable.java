/*
 * Runs on a worker thread for the boost button. It clears background processes, then moves
 * FloatView's progressValue one point every 10ms, sending each value to progressHandler. The value
 * first climbs until it passes 100, ending at 101, then falls to the newly measured usage. For
 * example, starting at 60 takes 41 steps up, and a new usage of 45 takes 56 steps down. Message 1
 * at the end makes ProgressHandler show the menu.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Message;

import com.selritra.util.MemoryUtils;

class MemoryProgressRunnable implements Runnable {
	final FloatView owner;

	MemoryProgressRunnable(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MemoryUtils.clearBackgroundProcesses(owner.getContext());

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

		// 已使用的内存
		int usedMemory = (int) (((owner.totalMemory - owner.availableMemory) / owner.totalMemory) * 100);

		while (owner.progressValue > usedMemory) {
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

		owner.progressHandler.sendEmptyMessage(1);
	}
}
