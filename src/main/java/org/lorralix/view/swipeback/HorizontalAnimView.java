/*
 * Hosts a back view under a full-width container laid out just right of this view's bounds, and
 * switches between page 0 (scroll X 0, container out of sight) and page 1 (scroll X one width,
 * container covering the view) by scrolling itself. Touch drags pass through onInterceptTouchEvent
 * and onTouchEvent, which scroll directly. On release they pick a page by fling velocity or by
 * settle, and animateToProgress starts a Scroller that computeScroll steps each frame.
 * onScrollChanged checks every scroll change to fire the one-shot dismiss and slide-finished
 * callbacks, darken the back view and shift the page beneath it in a ViewStackManager context.
 * scrollOffset mirrors the scroll X and is shared by all these paths.
 */
package org.lorralix.view.swipeback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import org.lorralix.view.manager.ManagedView;
import org.lorralix.view.manager.ViewStackManager;

/**
 * FrameLayout holding a shadow back view and a container that slides
 * horizontally over it
 */
public class HorizontalAnimView extends FrameLayout {
	/**
	 * Last touch position in view coordinates; a down records it and each drag move advances it,
	 * so deltas are per event.
	 */
	private float lastX;
	private float lastY;

	View backView;
	ViewGroup container;
	/**
	 * True once a horizontal drag has started; returning it from onInterceptTouchEvent sends later
	 * events to onTouchEvent.
	 */
	private boolean dragging;
	private VelocityTracker velocityTracker;
	Scroller scroller;
	SlideFinishedListener slideFinishedListener;
	DismissListener dismissListener;
	private AnimHandler animHandler;
	public boolean canScroll = true;
	/**
	 * Set at construction; onTouchEvent consumes and ignores every event in the first 200 ms after
	 * it.
	 */
	private long startTime = 0;
	private SwipeBackType swipeBackType = SwipeBackType.LEFT;
	/**
	 * One-shot latches: once onScrollChanged sets them, nothing in this class sets them back to
	 * false, so each callback fires at most once per instance.
	 */
	boolean slideFinishedFired = false;
	boolean dismissed = false;
	/**
	 * Set while the view is being slid out by finishSwipe; suppresses the
	 * dismiss check until the view scrolls back
	 */
	boolean scrollingBack;
	/** Screen width, used when the view has no width yet */
	int screenWidth;
	/** Display density */
	float density;
	/**
	 * Mirrors getScrollX(); computeScroll updates it on each scroller step and onTouchEvent after
	 * each handled event, and every animateToProgress starts from it.
	 */
	private int scrollOffset = 0;
	/**
	 * The index of the current page
	 */
	protected int currentPage = 0;
	private int lastDelta = 0;
	private int touchSlop = 0;

	@SuppressLint("NewApi")
	public HorizontalAnimView(Context context) {
		super(context);
		init();
	}

	public HorizontalAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void settle() {

		// Picks page 1 when at most a quarter width is left to cover, else page 0, by integer
		// division. Example: width 1080 and scrollOffset 900 give 270 / 180 = 1; scrollOffset 500
		// gives 270 / 580 = 0.
		int w = getWidth();
		if (w == 0) {
			w = screenWidth;
		}
		// When scrollOffset equals the width the division throws ArithmeticException, which this
		// catch absorbs, so no animation starts.
		try {
			animateToProgress(w / 4 / (w - scrollOffset));
		} catch (Throwable e) {

		}

	}

	void init() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		backView = LayoutInflater.from(getContext()).inflate(
				2130903229, null);
		density = getResources().getDisplayMetrics().density;
		container = new FrameLayout(getContext());
		// The back view is added first so the container draws over it.
		addView(backView);
		addView(container);
		scroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		animHandler = new AnimHandler(this);
		startTime = System.currentTimeMillis();
	}

	/**
	 * Animates to the given page; values above 1 are clamped to 1.
	 * 
	 * @param pageOffset
	 *            the target page
	 */
	public void animateToProgress(int pageOffset) {
		// currentPage is stored before the scroll starts, so fling handling in onTouchEvent sees
		// the target page.
		pageOffset = Math.min(1, pageOffset);
		currentPage = (pageOffset);

		int ourWidth = getWidth();
		// if we don't have a size yet, use the screen size for calculations
		if (ourWidth == 0)
			ourWidth = screenWidth;
		// Target scroll X: 0 for page 0, one width for page 1.
		int rightSide = ourWidth * currentPage;
		// pixels from current page
		int dx = 0;
		switch (swipeBackType) {
		case LEFT:
			// LEFT scrolls from the current offset to the target. Example: width 1080,
			// scrollOffset 300 and page 1 give dx 780.
			dx = rightSide - scrollOffset;

			break;
		case RIGHT:
			// RIGHT moves by the current offset whatever the page.
			dx = scrollOffset;
			break;
		}

		// the farther we are from our target, the longer the animation takes
		int duration = Math.max((int) (2 * Math.abs(dx) / density), -1);

		scroller.startScroll(scrollOffset, 0, dx, 0, duration);

		// force a draw, so we catch the scroller next time through
		postInvalidate();
	}

	@SuppressLint("NewApi")
	public void scrollPreviousView(int x, int y) {
		if (getContext() instanceof ViewStackManager) {
			ViewStackManager manager = (ViewStackManager) getContext();
			if (manager.getViewCount() > 1) {
				// The second view from the top of the manager's stack is the page this one covers.
				ManagedView view = manager.getViewAt(manager.getViewCount() - 2);
				if (view != null && view instanceof SwipeBackPage) {
					view.setVisibility(View.VISIBLE);
					if (!view.getShown()) {
						view.prepareShow();
						view.onShow();
					}
					((SwipeBackPage) view).scrollTo(x, y);
				} else if (view != null) {
					view.setVisibility(View.VISIBLE);
					if (!view.getShown()) {
						view.prepareShow();
						view.onShow();
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public void finishSwipe(boolean isAnim) {
		// Ignored while a scroll runs. scrollingBack stops onScrollChanged from reading this slide
		// as a dismiss until a move in the dismiss direction clears it.
		if (isAnim) {
			if (scroller.isFinished()) {
				scrollingBack = true;
				enableChildDrawingCache();
				animateToProgress(1);
			}
		} else {
			scrollingBack = true;
			currentPage = 1;
			// Jumps straight to page 1 without animating.
			int offset = screenWidth;
			scrollTo(offset, 0);
			scrollOffset = offset;
		}

	}

	boolean isTouchInContainer(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();

		Rect rect = new Rect();
		int[] containLocation = new int[2];
		container.getLocationOnScreen(containLocation);
		container.getDrawingRect(rect);
		// getDrawingRect is local, so it is moved to the container's screen position to compare
		// with the raw touch point.
		rect.offsetTo(containLocation[0], containLocation[1]);

		return rect.contains(x, y);
	}

	public void animateToStart() {
		if (scroller.isFinished()) {
			// Queues message 0 one second ahead; onScrollChanged removes it if a dismiss comes
			// first.
			animHandler.sendEmptyMessageDelayed(0, 1000);
			enableChildDrawingCache();
			animateToProgress(0);
		}

	}

	void enableChildDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			child.setDrawingCacheEnabled(true);
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				// Set before scrollTo so onScrollChanged sees scrollOffset equal to the new X,
				// which the slide-finished check needs.
				scrollOffset = x;
				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				// Asks for another frame so computeScroll runs again until the scroller ends.
				postInvalidate();
			} else {
				// scrolling is done!
				disableChildDrawingCache();
			}
		} else {
			// scrolling is done!
			disableChildDrawingCache();

		}
	}

	void disableChildDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			child.setDrawingCacheEnabled(false);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Draw child views as normal
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// While a scroll animation runs, each event is consumed without reaching children or
			// this view's handlers.
			if ((scroller == null || scroller.isFinished())) {

				return super.dispatchTouchEvent(ev);
			}
			return true;
		} catch (Throwable e) {

		}
		return true;
	}

	public ViewGroup getContainer() {
		return container;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		animHandler.release();
		animHandler = null;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScroll) {

			return super.onInterceptTouchEvent(ev);
		}

		// Takes the gesture over while an animation runs.
		if ((scroller != null && !scroller.isFinished())) {
			return true;
		}
		final int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			lastX = x;
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// A drag needs movement beyond the slop, more than 3.7 times the vertical movement,
			// and a touch inside the container. Example: dx 40, dy 10 passes (40 > 37); dx 30, dy
			// 10 fails.
			if (dx > touchSlop && dx > dy * 3.7f) {
				// horizontal motion -- watch for touch-drags
				if (isTouchInContainer(ev)) {

					dragging = true;
					lastX = x;
				}
			}
			break;
		}
		return dragging;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		backView.layout(l, t, r, b);
		// The container sits one full width to the right, so it is out of sight at scroll X 0 and
		// fills the view at scroll X equal to the width.
		container.layout(r, t, r + r - l, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			MeasureSpec.getSize(widthMeasureSpec);

			final int count = getChildCount();
			for (int i = 0; i < count; ++i) {
				final View child = getChildAt(i);
				{
					// Each child gets this view's own measure specs, so both match its size.
					child.measure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		switch (swipeBackType) {
		case LEFT:
			// LEFT dismiss: a leftward change landing within 3 dp of 0, outside finishSwipe's
			// slide, only once. It jumps to 0, removes message 0 and calls onDismiss; dismissed is
			// set even with no listener.
			if (!scrollingBack && l <= density * 3
					&& (oldl == 0 || scrollOffset <= density * 3) && oldl > l
					&& !dismissed) {
				dismissed = true;
				scroller.abortAnimation();
				scrollTo(0, 0);
				if (dismissListener != null) {
					animHandler.removeMessages(0);
					dismissListener.onDismiss();
				}
			}
			if (l < oldl) {
				scrollingBack = false;
			}
			// Fires once when a rightward change lands exactly on the screen width with
			// scrollOffset already equal, as scroller steps ensure.
			if (!slideFinishedFired && l > oldl && l == screenWidth
					&& scrollOffset == l) {
				slideFinishedFired = true;
				if (slideFinishedListener != null) {
					slideFinishedListener.onSlideFinished();
				}
			}
			// The back view darkens as the container covers it; only LEFT calls this.
			setShadowAlpha(l);
			break;
		case RIGHT:
			// RIGHT mirrors LEFT with the threshold at twice the screen width and rightward
			// motion.
			if (!scrollingBack && l >= screenWidth * 2
					&& (oldl == 0 || scrollOffset >= screenWidth * 2)
					&& oldl < l && !dismissed) {
				dismissed = true;
				scroller.abortAnimation();
				scrollTo(0, 0);
				if (dismissListener != null) {
					animHandler.removeMessages(0);
					dismissListener.onDismiss();
				}
			}
			if (l > oldl) {
				scrollingBack = false;
			}
			if (!slideFinishedFired && l > oldl && l == screenWidth * 2
					&& scrollOffset == l) {
				slideFinishedFired = true;
				if (slideFinishedListener != null) {
					slideFinishedListener.onSlideFinished();
				}
			}
			break;
		}
		try {
			// The cast throws when the context is not a ViewStackManager; the catch prints it and
			// skips the parallax.
			ViewStackManager manager = (ViewStackManager) getContext();
			if (manager.getCurrentView() instanceof SwipeBackPage
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& screenWidth > 480) {

				if (l < screenWidth
						&& ((SwipeBackPage) manager.getCurrentView()).getAnimView() == this) {

					// Moves the covered page by a sixth of this view's scroll. Example: measured
					// width 1080 and l 540 give 1080 + 90 = 1170.
					scrollPreviousView(getMeasuredWidth() + l / 6, 0);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		invalidate();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		long time = System.currentTimeMillis();
		if ((time - startTime) < 200) {
			return true;
		}
		if (!canScroll) {
			return super.onTouchEvent(ev);
		}
		try {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			final int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The down is consumed either way, but a drag starts only when idle and inside the
				// container.
				if (scroller.isFinished() && isTouchInContainer(ev)) {
					lastX = x;
					lastY = y;
					// No child took the down, so the moves that follow come straight here, past
					// onInterceptTouchEvent: the drag starts now and the down is consumed.
					dragging = true;
					return true;
				} else {
					return true;
				}
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					enableChildDrawingCache();

					// A positive deltaX means the finger moved left, which scrolls the container
					// further in.
					final int deltaX = (int) (lastX - x);
					final int deltaY = (int) (lastY - y);
					lastX = x;
					lastY = y;
					// Mostly vertical moves return early and skip the scrollOffset sync below.
					if (Math.abs(deltaX) < Math.abs(deltaY) * 3) {
						return false;
					}
					switch (swipeBackType) {
					case LEFT:
						if (deltaX < 0) {
							// Scrolls back at most scrollOffset, so scroll X never drops below 0.
							if (scrollOffset > 0) {
								scrollBy(Math.max(-scrollOffset, deltaX), 0);
							}
						} else if (deltaX > 0) {
							// Room left before the container's right edge meets this view's right
							// edge. Example: width 1080 at left 0, container right 2160,
							// scrollOffset 1000 give 80, so a deltaX of 120 scrolls only 80.
							int availableToScroll = getChildAt(
									getChildCount() - 1).getRight()
									- scrollOffset - getWidth();

							if (availableToScroll > 0) {
								scrollBy(Math.min(availableToScroll, deltaX), 0);
							}
						}
						break;
					case RIGHT:
						if (deltaX < 0) {
							int availableToScroll = getChildAt(
									getChildCount() - 1).getRight()
									- scrollOffset - getWidth();

							if (availableToScroll > 0) {
								scrollBy(Math.min(availableToScroll, deltaX), 0);
							}
						} else if (deltaX > 0) {
							if (scrollOffset > 0) {
								scrollBy(Math.max(-scrollOffset, deltaX), 0);
							}
						}
						break;
					}
				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				final VelocityTracker velTracker = velocityTracker;
				// Velocity in pixels per second; positive means the finger moved right.
				velTracker.computeCurrentVelocity(1000);
				int initialVelocity = (int) velTracker.getXVelocity();
				// Beyond 600 px/s a fling steps one page; init adds two children, so the forward
				// step applies only from page 0. Otherwise settle picks by position.
				if (initialVelocity > 600 && currentPage > 0) {
					// Fling enough to move left
					animateToProgress(currentPage - 1);
				} else if (initialVelocity < -600
						&& currentPage < getChildCount() - 1) {
					// Fling enough to move right
					animateToProgress(currentPage + 1);
				} else {
					settle();
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				disableChildDrawingCache();
				lastDelta = 0;
				break;
			}
			// Syncs scrollOffset with any scroll made above.
			scrollOffset = getScrollX();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setOnDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setOnSlidFinishedLinstener(
			SlideFinishedListener slideFinishedListener) {
		this.slideFinishedListener = slideFinishedListener;
	}

	void setShadowAlpha(int l) {
		// Alpha goes from 0 to 150 with the scroll. Example: l 540 on a 1080 screen gives 75.
		float alpha = l * 1.0f / screenWidth;
		backView.setBackgroundColor(Color.argb((int) (alpha * 150), 0, 0, 0));
	}

	public void setSwipeBackType(SwipeBackType swipeBackType) {
		this.swipeBackType = swipeBackType;
	}

}
