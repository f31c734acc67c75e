/*
 * Pairs a game with display strings for when it was last started and how long it has been played.
 * Both strings are derived from values in seconds.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.app.AppBootstrap;
import com.selritra.service.model.AppInfo2;
import com.selritra.util.DateTimeUtils;

public class GameStartItem {
	public GameStartItem(AppInfo2 game, long startTime, long duration) {
		super();
		this.game = game;
		this.setStartTime(startTime);
		this.setDuration(duration);
	}

	public void setStartTime(long timestamp) {
		// A zero or negative timestamp shows a fixed resource string instead of a date. Any other
		// value is in seconds and is multiplied by 1000 before formatDay.
		if (timestamp <= 0)
			this.startText = AppBootstrap
					.getResourceString(2131231549);
		else
			this.startText = DateTimeUtils.formatDay(timestamp * 1000);
	}

	// below one hour the duration is shown in minutes, otherwise in hours
	public void setDuration(long duration) {
		// Integer division truncates. 59 gives 0 plus the minute suffix, 2700 gives 45, and 5400
		// gives 1 plus the hour suffix.
		if (duration < 3600)
			this.durationText = (duration / 60)
					+ AppBootstrap
							.getResourceString(2131231472);
		else
			this.durationText = (duration / 3600)
					+ AppBootstrap
							.getResourceString(2131231449);
	}

	public AppInfo2 game;

	public String startText;
	public String durationText;
}
