/*
 * Floating bubble shown in its own window. The user drags it, it snaps to the left or right screen
 * edge on release, and a short tap asks OverlaysService to start the function. Dragging moves the
 * window by writing windowLayoutParams and calling windowManager.updateViewLayout, so both setters
 * must be called before the first touch or configuration change. While dragging and on release, it
 * tests the bubble's screen rectangle against BubbleConfig's hide area and sends OverlaysService a
 * different action string for inside and outside. Position and side go into BubbleConfig's static
 * fields and are saved, and four EventBus ids are subscribed on inflation and removed on detach.
 */
package com.selritra.mgassistant.window;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.BubbleConfig;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.service.logic.GameManager;

public class BubbleLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * Side codes that snapToEdge stores in BubbleConfig.bubblePosition.
	 */
	public static int SIDE_LEFT = 1;
	public static int SIDE_RIGHT = 2;
	private WindowManager.LayoutParams windowLayoutParams;
	private WindowManager windowManager;
	ImageView bubbleIcon;
	TextView hintText;
	private TextView rightHint;
	private TextView leftHint;
	private Drawable leftIcon;
	private Drawable rightIcon;
	/**
	 * Finger offset inside this view at ACTION_DOWN, in view-local pixels. It is subtracted from
	 * raw screen coordinates to get the window position.
	 */
	private int touchDownX;
	private int touchDownY;

	/**
	 * Tap detection state: moves since the last release, window position at the last release, and
	 * the previous action code.
	 */
	private int moveCount;
	private int lastDeltaX;
	private int lastDeltaY;
	private int lastAction;

	EventListener eventListener = new UnreadBadgeListener(this);

	private int iconSize = (int) (25 * getResources().getDisplayMetrics().density);
	private int screenWidth = getResources().getDisplayMetrics().widthPixels;
	private int screenHeight = getResources().getDisplayMetrics().heightPixels;

	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the normal icon now and posts BubbleIconResetTask after 10000 ms on a new Handler.
	 * Each call posts another task without cancelling earlier ones.
	 */
	private void resetIconAfterDelay() {
		bubbleIcon.setImageResource(R.drawable.bubble_icon_normal);
		(new Handler()).postDelayed(new BubbleIconResetTask(this), 10000);

	}

	// True when any corner of the given rectangle lies inside the hide area
	private boolean isInHideArea(int left, int top, int right, int bottom) {
		// Comparisons are strict, so a corner lying exactly on a bound counts as outside.
		return (left > BubbleConfig.bubbleMinX && left < BubbleConfig.bubbleMaxX
				&& top > BubbleConfig.bubbleMinY && top < BubbleConfig.bubbleMaxY)
				|| (right > BubbleConfig.bubbleMinX
						&& right < BubbleConfig.bubbleMaxX
						&& top > BubbleConfig.bubbleMinY && top < BubbleConfig.bubbleMaxY)
				|| (left > BubbleConfig.bubbleMinX
						&& left < BubbleConfig.bubbleMaxX
						&& bottom > BubbleConfig.bubbleMinY && bottom < BubbleConfig.bubbleMaxY)
				|| (right > BubbleConfig.bubbleMinX
						&& right < BubbleConfig.bubbleMaxX
						&& bottom > BubbleConfig.bubbleMinY && bottom < BubbleConfig.bubbleMaxY);
	}

	/**
	 * Chooses a side by comparing x with half the free width. With a 1080 px screen and a 100 px
	 * icon the threshold is 490, so x = 600 puts the window at x = 980 with rightIcon, and x = 400
	 * puts it at 0 with leftIcon.
	 */
	public void snapToEdge(int x, int y) {
		// The (-1, -1) sentinel from onConfigurationChanged moves the bubble to the top-left
		// corner and saves y as 0.
		if (x == -1 && y == -1) {
			x = y = 0;
		}
		if (x > (screenWidth - bubbleIcon.getMeasuredWidth()) / 2) {
			windowLayoutParams.x = screenWidth - bubbleIcon.getMeasuredWidth();
			bubbleIcon.setImageDrawable(rightIcon);
			BubbleConfig.bubblePosition = SIDE_RIGHT;

			// The progress hints move to the chosen side only while both saving and syncing.
			// Otherwise their visibility is left as it was.
			if (GameManager.isSaving && GameManager.isSyncing) {
				rightHint.setVisibility(View.VISIBLE);
				leftHint.setVisibility(View.GONE);
			}
		} else {
			windowLayoutParams.x = 0;
			bubbleIcon.setImageDrawable(leftIcon);
			BubbleConfig.bubblePosition = SIDE_LEFT;

			if (GameManager.isSaving && GameManager.isSyncing) {
				rightHint.setVisibility(View.GONE);
				leftHint.setVisibility(View.VISIBLE);
			}
		}

		resetIconAfterDelay();

		// y is kept as given, with no clamping to screenHeight.
		windowLayoutParams.y = y;
		BubbleConfig.bubbleX = windowLayoutParams.x;
		BubbleConfig.bubbleY = y;
		BubbleConfig.saveBubbleSettings();
	}

	@Override
	public void onClick(View v) {
		rightHint.setVisibility(View.GONE);
		leftHint.setVisibility(View.GONE);
		// A tap during saving ends it and marks the game loaded. Any other tap clears the loaded
		// flag.
		if (GameManager.isSaving) {
			GameManager.isSaving = false;
			GameManager.isLoaded = true;
		} else {
			GameManager.isLoaded = false;
		}
		bubbleIcon.setImageResource(R.drawable.bubble_icon_normal);
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.start_function");
		// The icon reset and the service start happen on every tap, whatever the flags were.
		getContext().startService(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig != null) {
			try {
				// Both orientations refresh the screen size and reset the bubble to top-left.
				// Other orientation values change nothing, and any exception is only printed.
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					screenWidth = getResources().getDisplayMetrics().widthPixels;
					screenHeight = getResources().getDisplayMetrics().heightPixels;
					snapToEdge(-1, -1);
					windowManager.updateViewLayout(this, windowLayoutParams);
				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					screenWidth = getResources().getDisplayMetrics().widthPixels;
					screenHeight = getResources().getDisplayMetrics().heightPixels;
					snapToEdge(-1, -1);
					windowManager.updateViewLayout(this, windowLayoutParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the same four ids registered in onFinishInflate, so the two lists must be
		// changed together.
		EventBus.getInstance().removeListener(
				12292, eventListener);
		EventBus.getInstance().removeListener(
				4101, eventListener);
		EventBus.getInstance()
				.removeListener(8198,
						eventListener);
		EventBus.getInstance()
				.removeListener(8197,
						eventListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bubbleIcon = (ImageView) findViewById(R.id.bubble_img);
		hintText = (TextView) findViewById(R.id.bubble_hint);
		rightHint = (TextView) findViewById(R.id.bubble_progresshint);
		leftHint = (TextView) findViewById(R.id.bubble_progresslefthint);
		bubbleIcon.setOnClickListener(this);
		// Both side icons are loaded through the application context.
		leftIcon = getContext().getApplicationContext().getResources()
				.getDrawable(R.drawable.bubble_icon_normal);
		rightIcon = getContext().getApplicationContext().getResources()
				.getDrawable(R.drawable.bubble_icon_normal);

		EventBus.getInstance().addListener(
				12292, eventListener);
		EventBus.getInstance().addListener(
				4101, eventListener);
		EventBus.getInstance().addListener(
				8198, eventListener);
		EventBus.getInstance().addListener(
				8197, eventListener);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting keeps touches from reaching the children. The icon is clicked only
		// through performClick below.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Called on every event, before any hide-area test reads BubbleConfig's bounds.
		BubbleConfig.computeBubbleBounds();

		int action = event.getAction();

		int[] locations = new int[2];

		int cx = (int) event.getRawX();
		int cy = (int) event.getRawY();

		// On ACTION_DOWN these deltas use the previous press's offset and are not used.
		int deltaX = cx - touchDownX;
		int deltaY = cy - touchDownY;

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Example: a press at local (20, 30) followed by a move to raw (500, 700) places the
			// window at (480, 670).
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			moveCount++;

			windowLayoutParams.x = deltaX;
			windowLayoutParams.y = deltaY;

			if (GameManager.isSaving) {
				rightHint.setVisibility(View.GONE);
				leftHint.setVisibility(View.GONE);
			}

			// The location is read before updateViewLayout runs at the end, so it reflects the
			// window's previous position. The rectangle uses this layout's size, not the icon's.
			bubbleIcon.getLocationOnScreen(locations);
			int minX = locations[0];
			int minY = locations[1];
			int maxX = minX + getWidth();
			int maxY = minY + getHeight();

			if (isInHideArea(minX, minY, maxX, maxY)) {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.hide.fouce");
				getContext().startService(intent);

			} else {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.hide.show");
				getContext().startService(intent);
			}

			break;
		}

		// Covers ACTION_UP, ACTION_CANCEL and any other action code.
		default: {
			// Counts as a tap if the previous action was ACTION_DOWN (0), there were fewer than 2
			// moves, or both deltas moved less than 5 px from the last release.
			if (lastAction == 0 || moveCount < 2 || (Math.abs(deltaX - lastDeltaX) < 5 )
				&& (Math.abs(deltaY - lastDeltaY) < 5)) {
				// performClick runs onClick, which starts the function.
				bubbleIcon.performClick();
			}

			// Deltas are saved after the tap test, so the next release compares against this one.
			moveCount = 0;
			lastDeltaY = deltaY;
			lastDeltaX = deltaX;

			bubbleIcon.getLocationOnScreen(locations);
			int minX = locations[0];
			int minY = locations[1];
			int maxX = minX + getWidth();
			int maxY = minY + getHeight();

			// A release inside the hide area logs the event and sends a different action from a
			// release outside. The bubble snaps to an edge in either case.
			if (isInHideArea(minX, minY, maxX, maxY)) {
				Logger.logEvent(AnalyticsEvent.FloatViewHide);
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.stop");
				getContext().startService(intent);
			} else {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.hide.dismiss");
				getContext().startService(intent);
			}

			// Overwrites the dragged x with an edge position and saves it.
			snapToEdge(deltaX, deltaY);
			break;
		}
		}

		lastAction = action;

		// Any exception is swallowed, and the event is still reported as handled.
		try {
			windowManager.updateViewLayout(this, windowLayoutParams);
		} catch (Exception e) {
		}

		return true;
	}

	public void setWindowLayoutParams(
			WindowManager.LayoutParams windowLayoutParams) {
		this.windowLayoutParams = windowLayoutParams;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}
}
