/*
 * Root layout of the overlay window that hosts the float views. On inflation it hands its content
 * area to MFFloatManager and opens FloatView there. It routes Back to the float and window
 * managers, and it briefly makes the window non-focusable when volume keys are pressed. When
 * canScroll is set it intercepts vertical drags inside the content, and it asks OverlaysService to
 * end the function on touches outside the content. Flag changes write windowLayoutParams and call
 * windowManager, so both setters must run first.
 */
package com.selritra.mgassistant.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.chat.FloatView;
import com.selritra.mgassistant.ui.chat.ShortcutChatView;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;

public class OverlaysLayout extends LinearLayout implements View.OnClickListener {
	private LinearLayout.LayoutParams contentLayoutParams;
	private ViewGroup contentView;
	private float downX;
	private float downY;
	private boolean dragging;
	private WindowManager.LayoutParams windowLayoutParams;
	private WindowManager windowManager;

	/**
	 * Set by the constructor, so the most recently built instance wins. It stays null until one is
	 * inflated.
	 */
	private static OverlaysLayout instance;

	private int touchSlop = 0;

	private static final int ACTION_FLAG_DELAY = 0;

	private boolean canScroll = false;

	/**
	 * Static handler shared by all instances. Messages are keyed by the layout object so they can
	 * be removed per instance.
	 */
	static Handler hideHandler = new FlagRestoreHandler();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int kc = event.getKeyCode();
		// Back is handled on key-up (action 1). The window manager is asked only if the float
		// manager did not handle it, and the end action is sent only if neither did.
		if (kc == KeyEvent.KEYCODE_BACK && event.getAction() == 1) {

			if (MFFloatManager.getInstance().onBackPressed()
					|| MFWindowManager.getInstance().onBackPressed())
				;
			else {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			}
			// Back is always consumed here, whoever handled it.
			return true;
		}

		// Let volume keys reach the system for a short while
		if (kc == KeyEvent.KEYCODE_VOLUME_DOWN
				|| kc == KeyEvent.KEYCODE_VOLUME_UP) {
			// Removing the pending message first restarts the 500 ms delay on each volume press.
			hideHandler.removeMessages(ACTION_FLAG_DELAY, this);
			Message msg = hideHandler.obtainMessage(ACTION_FLAG_DELAY, this);
			hideHandler.sendMessageDelayed(msg, 500);
			setNotFocusable();
		}

		return super.dispatchKeyEvent(event);
	}

	private int keyEventCount = 0;

	public OverlaysLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public static OverlaysLayout getSelf() {
		return instance;
	}

	void setNotFocusable() {
		// The whole flags value is replaced, not OR-ed, so any other flags are dropped. The window
		// is updated only when the value actually changes.
		if (windowLayoutParams.flags != WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
			windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			windowManager.updateViewLayout(this, windowLayoutParams);
		}
	}

	boolean isTouchInside(float x, float y) {
		boolean result = false;
		if (contentView != null) {
			int[] localtion = new int[2];
			Rect rect = new Rect();
			contentView.getLocationOnScreen(localtion);
			contentView.getDrawingRect(rect);
			// The content's drawing rect is shifted to its screen location before the point test.
			rect.offset(localtion[0], localtion[1]);
			result = rect.contains((int) x, (int) y);
		}
		return result;
	}

	void setNotTouchModal() {
		try {
			// Same replace-all pattern as setNotFocusable. Any exception during the update is
			// ignored.
			if (windowLayoutParams.flags != WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) {
				windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				windowManager.updateViewLayout(this, windowLayoutParams);
			}
		} catch (Exception ex) {

		}
	}

	public void hideCurrentFloat() {
		// Calls show2 on the top float view, if there is one.
		if (MFFloatManager.getInstance().peekTop() != null) {
			MFFloatManager.getInstance().peekTop().show2();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = (ViewGroup) findViewById(R.id.float_content_layout);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		contentLayoutParams = (LayoutParams) contentView.getLayoutParams();

		// The container must be set before open, so FloatView is placed inside this content area.
		MFFloatManager.getInstance().setContainer(contentView);
		MFFloatManager.getInstance().open(FloatView.class, null);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off, interception falls back to the default LinearLayout behaviour.
		if (!canScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				this.downX = x;
				this.downY = y;
				this.dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float xDiffer = Math.abs(x - this.downX);
				float yDiffer1 = Math.abs(y - this.downY);

				// Only vertical travel beyond touchSlop inside the content starts a drag. With
				// touchSlop 16 and a press at y = 100, a move to y = 120 (distance 20) intercepts.
				// downY is then reset so the drag is measured from there.
				if ((yDiffer1 > touchSlop) && (isTouchInside(x, y)))
				{
					this.dragging = true;
					this.downY = y;
				}
			default:
			}
			Logger.logInfo("overlay", "dragged:" + this.dragging);
			// Once set, dragging stays true until the next ACTION_DOWN, so later events keep being
			// intercepted.
			return this.dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isTouchInside(ev.getX(), ev.getY())) {

			// Outside touches do not end the function while a ShortcutChatView is on top, but they
			// are still consumed.
			if (!(MFFloatManager.getInstance().peekTop() instanceof ShortcutChatView)) {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			}
			return true;
		}
		// Touches inside the content are left unhandled by this layout.
		return false;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setWindowLayoutParams(
			WindowManager.LayoutParams windowLayoutParams) {
		this.windowLayoutParams = windowLayoutParams;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}
}
