package com.selritra.mgassistant.window;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selritra.app.BubbleConfig;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shows the game overlay: a draggable bubble (BubbleLayout) while an enabled game is in front, the
 * function window (OverlaysLayout with the MFFloatManager stack) when the bubble is tapped, and the
 * hide target while the bubble is dragged. ForegroundAppChecker polls the front app and posts
 * messages 1 (game in front), 2 (no game in front) and 3 (a game came to the front) to
 * serviceHandler. The windows are driven by the actions com.selritra.all.*, bubble.*, function.*
 * and hide.*.
 */
public class OverlaysService extends Service {

	/** Checker ticks post only message 2 until the service is set up. */
	public static boolean initialized = false;
	/** Set by pages that hide the overlays to open LoginActivity, which shows them again. */
	public static boolean isSuspended = false;
	/** While set, the front app is not checked; cleared by com.selritra.all.show. */
	public static boolean suspended = false;
	/** Set while a photo is picked over the game; cleared by com.selritra.all.show. */
	public static boolean isLocked = false;

	public static Handler serviceHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof OverlaysService) {
				((OverlaysService) msg.obj).onCheckResult(msg.what);
			}
		}
	};

	private static OverlaysService instance;

	public static OverlaysService getInstance() {
		return instance;
	}

	ActivityManager activityManager;
	/** Launcher packages; ForegroundAppChecker also holds it as its lock. */
	final List<String> homeActivities = new ArrayList<String>();
	/** Package of the last game seen in front. */
	String pendingAction = "";

	private Timer timer;
	private WindowManager windowManager;

	private BubbleLayout bubbleView;
	private WindowManager.LayoutParams bubbleParams;
	private OverlaysLayout functionView;
	private WindowManager.LayoutParams functionParams;
	private View hideView;
	private WindowManager.LayoutParams hideParams;

	/** A game is in front, so the bubble may show. */
	private boolean gameInFront = false;
	/** The function window is open (instead of the bubble). */
	private boolean functionOpen = false;
	/** The bubble was dropped on the hide area; it stays away until the game leaves the front. */
	private boolean bubbleStopped = false;
	/** All windows are dismissed until com.selritra.all.show. */
	private boolean dismissed = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		loadHomeActivities();
		BubbleConfig.loadBubbleSettings();

		bubbleParams = newParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		bubbleParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		bubbleParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		bubbleParams.x = Math.max(BubbleConfig.bubbleX, 0);
		bubbleParams.y = Math.max(BubbleConfig.bubbleY, 0);

		functionParams = newParams(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		functionParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		functionParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		BubbleConfig.computeBubbleBounds();
		hideParams = newParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		hideParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hideParams.width = BubbleConfig.bubbleMaxX - BubbleConfig.bubbleMinX;
		hideParams.height = BubbleConfig.bubbleMaxY - BubbleConfig.bubbleMinY;
		hideParams.y = BubbleConfig.bubbleMinY;

		initialized = true;
		timer = new Timer("overlays", true);
		timer.schedule(new ForegroundAppChecker(this), 1000, 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		Logger.logInfo("overlay", "action:" + action);
		if ("com.selritra.all.show".equals(action)) {
			suspended = false;
			isLocked = false;
			dismissed = false;
			updateWindows();
		} else if ("com.selritra.all.dismiss".equals(action)) {
			dismissed = true;
			updateWindows();
		} else if ("com.selritra.bubble.start_function".equals(action)) {
			functionOpen = true;
			updateWindows();
		} else if ("com.selritra.bubble.end_function".equals(action)) {
			functionOpen = false;
			updateWindows();
		} else if ("com.selritra.bubble.stop".equals(action)) {
			bubbleStopped = true;
			removeView(hideView);
			updateWindows();
		} else if ("com.selritra.function.wrap".equals(action)) {
			setFunctionHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		} else if ("com.selritra.function.match".equals(action)) {
			setFunctionHeight(WindowManager.LayoutParams.MATCH_PARENT);
		} else if ("com.selritra.hide.show".equals(action)) {
			showHideTarget(false);
		} else if ("com.selritra.hide.fouce".equals(action)) {
			showHideTarget(true);
		} else if ("com.selritra.hide.dismiss".equals(action)) {
			removeView(hideView);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		removeView(bubbleView);
		removeView(functionView);
		removeView(hideView);
		initialized = false;
		instance = null;
	}

	/**
	 * Lets the function window take key input (for typing) or passes keys to the game.
	 */
	public void setOverlaysFocusable(boolean focusable) {
		functionParams.flags = focusable ? WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				: WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		if (isShown(functionView)) {
			windowManager.updateViewLayout(functionView, functionParams);
		}
	}

	/** Handles a ForegroundAppChecker result. */
	void onCheckResult(int what) {
		switch (what) {
		case 1:
			gameInFront = true;
			break;
		case 2:
			gameInFront = false;
			bubbleStopped = false;
			pendingAction = "";
			break;
		case 3:
			// Another game: its function window starts afresh.
			gameInFront = true;
			bubbleStopped = false;
			functionOpen = false;
			removeView(functionView);
			MFFloatManager.getInstance().clearAll();
			MFWindowManager.getInstance().clearAll();
			functionView = null;
			break;
		}
		updateWindows();
	}

	/** Brings the windows in line with the current state. */
	private void updateWindows() {
		boolean visible = gameInFront && !dismissed && !isLocked;
		if (visible && functionOpen) {
			removeView(bubbleView);
			removeView(hideView);
			if (functionView == null) {
				functionView = (OverlaysLayout) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.float_layout, null);
				functionView.setWindowManager(windowManager);
				functionView.setWindowLayoutParams(functionParams);
			}
			addView(functionView, functionParams);
		} else if (visible && !bubbleStopped && BubbleConfig.bubbleOpen) {
			removeView(functionView);
			if (bubbleView == null) {
				bubbleView = (BubbleLayout) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.bubble, null);
				bubbleView.setWindowManager(windowManager);
				bubbleView.setWindowLayoutParams(bubbleParams);
			}
			addView(bubbleView, bubbleParams);
		} else {
			removeView(bubbleView);
			removeView(functionView);
			removeView(hideView);
		}
	}

	private void setFunctionHeight(int height) {
		functionParams.height = height;
		if (isShown(functionView)) {
			windowManager.updateViewLayout(functionView, functionParams);
		}
	}

	/** Shows the hide target at the top; highlighted while the bubble is over it. */
	private void showHideTarget(boolean focused) {
		if (hideView == null) {
			hideView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bubble_hide_view, null);
		}
		hideView.setSelected(focused);
		addView(hideView, hideParams);
	}

	private WindowManager.LayoutParams newParams(int flags) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = flags;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	private boolean isShown(View view) {
		return view != null && view.getParent() != null;
	}

	private void addView(View view, ViewGroup.LayoutParams params) {
		if (!isShown(view)) {
			try {
				windowManager.addView(view, params);
			} catch (RuntimeException e) {
				// No overlay permission: the game goes on without the overlay.
				Logger.logError("overlay", "addView", e);
			}
		}
	}

	private void removeView(View view) {
		if (isShown(view)) {
			// At once, so that isShown is false for the next action of the same turn.
			windowManager.removeViewImmediate(view);
		}
	}

	private void loadHomeActivities() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> infos = getPackageManager().queryIntentActivities(home,
				PackageManager.MATCH_DEFAULT_ONLY);
		synchronized (homeActivities) {
			for (ResolveInfo info : infos) {
				homeActivities.add(info.activityInfo.packageName);
			}
		}
	}
}
