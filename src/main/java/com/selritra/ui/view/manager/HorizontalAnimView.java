/*
 * Runs every slide through one Scroller: animateToProgress starts it toward scroll 0 or one full
 * width, computeScroll advances it frame by frame and copies each position into scrollOffset, and
 * a finger drag moves the scroll directly with scrollBy. onScrollChanged reacts to each new
 * position, whatever moved it: it dismisses near 0, reports the finished slide-in, dims the shadow
 * view in step and shifts the view manager's previous view. The dismissed and slideFinishedFired
 * flags are never cleared, so each listener call happens at most once per instance. A delayed
 * fallback on the main-thread handler dismisses if the slide-out has not reached 0 in time.
 */
package com.selritra.ui.view.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.ui.view.SwipeBackView;

/**
 * The frame of a SwipeBackView: a shadow view with the page container one width to its right.
 * Scroll x equal to the width shows the page; dragging or finishSwipe() slides it back to 0,
 * where the page counts as dismissed. The listener hears onViewHide when the page has slid in
 * and onViewShow when it was dismissed (the page underneath shows again).
 */
public class HorizontalAnimView extends FrameLayout {
	/**
	 * Last touch point, shared by onInterceptTouchEvent and onTouchEvent so a drag continues from
	 * where interception picked it up.
	 */
	private float lastX;
	private float lastY;
	private View backView;
	private ViewGroup container;
	/**
	 * Set by onInterceptTouchEvent once a horizontal drag is recognised; onTouchEvent scrolls on
	 * move events only while it is true.
	 */
	private boolean dragging;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private ViewShowListener dismissListener;
	private ViewHideListener slideFinishedListener;
	/**
	 * Main-looper handler, so the dismiss fallback runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	public boolean canScroll = true;
	private boolean slideFinishedFired = false;
	private boolean dismissed = false;
	/** Set while the page slides in; no dismiss until it is dragged back. */
	private boolean scrollingBack;
	private int screenWidth;
	private float density;
	/**
	 * Scroll x as last known here; animations start from it and onScrollChanged compares it with
	 * the new position, so it must follow getScrollX() after every drag and animation step.
	 */
	private int scrollOffset = 0;
	/**
	 * Target of the last animation, 0 for the dismissed side or 1 for the shown page.
	 */
	private int currentPage = 0;
	private int touchSlop = 0;
	/**
	 * Creation time; onTouchEvent swallows all touches for the first 200 ms after it.
	 */
	private long startTime = 0;

	/** Dismisses a page whose slide-out animation did not end within a second. */
	private final Runnable dismissFallback = new Runnable() {
		public void run() {
			dismiss();
		}
	};

	public HorizontalAnimView(Context context) {
		super(context);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		density = getResources().getDisplayMetrics().density;
		backView = new View(context);
		container = new FrameLayout(context);
		// Order matters: the container is the last child, which onTouchEvent uses to find the
		// right end of the scroll range.
		addView(backView);
		addView(container);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		startTime = System.currentTimeMillis();
	}

	public ViewGroup getContainer() {
		return container;
	}

	/** Listener for both ends of the slide (SwipeBackView). */
	public <T extends ViewShowListener & ViewHideListener> void setOnDismissListener(T listener) {
		this.dismissListener = listener;
		this.slideFinishedListener = listener;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * Brings the page in: sliding when enabled, else at once (no slide-finished call then).
	 */
	public void setSwipeEnabled(boolean enabled) {
		// Set before any scroll, so onScrollChanged cannot dismiss while the page moves in.
		scrollingBack = true;
		if (enabled) {
			// A running animation is left alone rather than restarted.
			if (scroller.isFinished())
				animateToProgress(1);
		} else {
			// scrollTo runs before scrollOffset is updated, so onScrollChanged sees the two differ
			// and skips the slide-finished call.
			scrollTo(screenWidth, 0);
			scrollOffset = screenWidth;
		}
	}

	/** Slides the page out; it is dismissed when it reaches the start. */
	public void finishSwipe() {
		if (dismissed)
			return;
		// Removing first keeps only one fallback pending when finishSwipe is called again.
		handler.removeCallbacks(dismissFallback);
		handler.postDelayed(dismissFallback, 1000);
		// Cleared so that reaching 0 can dismiss.
		scrollingBack = false;
		animateToProgress(0);
	}

	private void dismiss() {
		if (dismissed)
			return;
		// Set before scrollTo, whose onScrollChanged would otherwise call dismiss again.
		dismissed = true;
		handler.removeCallbacks(dismissFallback);
		// Stops any running slide so computeScroll cannot move the view away from 0 afterwards.
		scroller.abortAnimation();
		scrollTo(0, 0);
		if (dismissListener != null)
			dismissListener.onViewShow();
	}

	private void animateToProgress(int page) {
		currentPage = Math.max(0, Math.min(1, page));
		// Before the first layout getWidth() is 0, so the screen width is used.
		int w = getWidth() == 0 ? screenWidth : getWidth();
		int dx = w * currentPage - scrollOffset;
		// 2 ms per density-independent pixel: width 1080, density 3, offset 0 to page 1 gives dx
		// 1080 and 720 ms.
		int duration = (int) (2 * Math.abs(dx) / density);
		scroller.startScroll(scrollOffset, 0, dx, 0, duration);
		// computeScroll then carries the animation forward.
		postInvalidate();
	}

	private void settle() {
		// Width 1080: offset 300 is over 270 and slides back to the page; offset 200 slides out to
		// 0.
		int w = getWidth() == 0 ? screenWidth : getWidth();
		// Back to the page unless dragged past three quarters of the width.
		animateToProgress(scrollOffset > w / 4 ? 1 : 0);
	}

	@Override
	public void computeScroll() {
		// Each step stores the position in scrollOffset before scrolling, which onScrollChanged
		// needs to recognise an animated arrival at full width.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			scrollOffset = x;
			if (getScrollX() != x)
				scrollTo(x, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		backView.layout(0, 0, r - l, b - t);
		container.layout(r - l, 0, 2 * (r - l), b - t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Dismisses on a leftward move ending within 3 density pixels of 0 (at most 9 px at
		// density 3), unless the page is still sliding in.
		if (!scrollingBack && l <= density * 3 && oldl > l && !dismissed) {
			dismiss();
		}
		// Cleared only after the dismiss test, so a leftward move ends the slide-in protection for
		// every later move.
		if (l < oldl)
			scrollingBack = false;
		// Needs an increase landing exactly on screenWidth with scrollOffset already equal, which
		// an animation step gives.
		if (!slideFinishedFired && l > oldl && l == screenWidth && scrollOffset == l) {
			slideFinishedFired = true;
			if (slideFinishedListener != null)
				slideFinishedListener.onViewHide();
		}
		// Shadow alpha follows the scroll: 0 at x 0, 150 of 255 at full width.
		float alpha = l * 1.0f / screenWidth;
		backView.setBackgroundColor(Color.argb((int) (alpha * 150), 0, 0, 0));
		// The page underneath follows at a sixth of the speed.
		if (getContext() instanceof BaseActivity && l < screenWidth) {
			MFViewManager manager = ((BaseActivity) getContext()).getViewManager();
			if (manager != null && manager.getTopView() instanceof SwipeBackView
					&& ((SwipeBackView) manager.getTopView()).getAnimView() == this) {
				// Only when this view belongs to the top SwipeBackView; at x 600 with width 1080
				// the previous view scrolls to 1080 + 100 = 1180.
				manager.scrollPreviousView(getMeasuredWidth() + l / 6, 0);
			}
		}
		invalidate();
	}

	private boolean isTouchInContainer(MotionEvent ev) {
		Rect rect = new Rect();
		int[] loc = new int[2];
		container.getLocationOnScreen(loc);
		container.getDrawingRect(rect);
		rect.offsetTo(loc[0], loc[1]);
		// Raw screen coordinates are compared with the container's on-screen rectangle, so touches
		// on the shadow area start no drag.
		return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While an animation runs, touches are consumed.
		if (scroller.isFinished())
			return super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScroll)
			return super.onInterceptTouchEvent(ev);
		// During an animation every gesture is taken from the children.
		if (!scroller.isFinished())
			return true;
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// Needs more than the touch slop and over 3.7 times the vertical movement: dx 20, dy 5
			// passes (20 > 18.5), dy 6 does not.
			if (dx > touchSlop && dx > dy * 3.7f && isTouchInContainer(ev)) {
				dragging = true;
				lastX = x;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (System.currentTimeMillis() - startTime < 200)
			return true;
		if (!canScroll)
			return super.onTouchEvent(ev);
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished() || !isTouchInContainer(ev))
				return true;
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Positive deltaX means the finger moved left, which scrolls toward the page;
				// negative scrolls toward 0.
				int deltaX = (int) (lastX - x);
				int deltaY = (int) (lastY - y);
				lastX = x;
				lastY = y;
				// A step under three times as wide as tall is dropped; lastX and lastY are already
				// updated, so it is not carried into the next step.
				if (Math.abs(deltaX) < Math.abs(deltaY) * 3)
					return false;
				if (deltaX < 0 && scrollOffset > 0) {
					// Clamped so the scroll never passes 0.
					scrollBy(Math.max(-scrollOffset, deltaX), 0);
				} else if (deltaX > 0) {
					// Room left before the container's right edge (two widths) passes this view's
					// right edge, that is width minus scrollOffset; the scroll stays at or below
					// one width.
					int available = getChildAt(getChildCount() - 1).getRight() - scrollOffset - getWidth();
					if (available > 0)
						scrollBy(Math.min(available, deltaX), 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getXVelocity();
			// A rightward fling over 600 px/s while the page is shown slides it out; otherwise
			// settle picks the side.
			if (velocity > 600 && currentPage > 0)
				animateToProgress(currentPage - 1);
			else
				settle();
			// A new tracker is obtained at the next touch event.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Keeps scrollOffset equal to the drag position for the next event and for the next
		// animation.
		scrollOffset = getScrollX();
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A fallback left pending would call dismiss after detachment.
		handler.removeCallbacks(dismissFallback);
	}
}
