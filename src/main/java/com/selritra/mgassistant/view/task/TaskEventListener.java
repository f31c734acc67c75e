/*
 * Reloads the owning TaskView through show2 whenever event 8193 or 8194 arrives. All other event
 * codes are ignored.
 */
package com.selritra.mgassistant.view.task;

import com.selritra.event.EventListener;

class TaskEventListener implements EventListener {
final TaskView taskView;
	
	TaskEventListener(TaskView view) {
		taskView = view;
	}

	@Override
	public void onEvent(int what, int i, int j, Object object) {
		switch (what) {
			case 8193:
			case 8194:
				taskView.show2();
				break;
		}
	}
}
