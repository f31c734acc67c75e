/*
 * Extends ListView with a pull-to-refresh header, added in every constructor, and an optional
 * load-more footer, added when an adapter is set. onTouchEvent turns vertical finger movement into
 * header height or footer bottom margin. On release it decides whether to start a refresh or a
 * load-more, then hands the leftover height to a Scroller that computeScroll replays frame by
 * frame. The view is its own scroll listener, so it can track the item count and auto-load, and it
 * forwards events to any listener given to setOnScrollListener. The pullRefreshing and pullLoading
 * flags keep each action from starting twice until stopRefresh or stopLoadMore clears them.
 */
package com.selritra.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView with pull-down refresh through a header of its own and pull-up (or tap, or auto)
 * load-more through the XFooterView given to setFooterView. Both report to the
 * XListViewListener; stopRefresh and stopLoadMore end them, at once or after a delay in ms.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Pull-up distance in px past which a release starts loading more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * A pull moves the header or footer by 1/1.8 of the finger's travel.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; the next touch event records its raw Y.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Tells computeScroll which view the running scroller animation drives: SCROLLBACK_HEADER or
	 * SCROLLBACK_FOOTER.
	 */
	private int scrollBack;
	private AbsListView.OnScrollListener scrollListener;
	private XListViewListener listViewListener;

	private XHeaderView headerView;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private XFooterView footerView;
	private boolean footerAdded = false;
	private boolean enablePullLoad = false;
	private boolean enableAutoLoad = false;
	private boolean pullLoading = false;

	/**
	 * The last total reported by onScroll, header and footer rows included; it is used to tell
	 * when the last row is visible.
	 */
	private int totalItemCount;

	private final Runnable stopRefreshTask = new Runnable() {
		@Override
		public void run() {
			stopRefresh();
		}
	};

	private final Runnable stopLoadMoreTask = new Runnable() {
		@Override
		public void run() {
			stopLoadMore();
		}
	};

	private final View.OnClickListener footerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap starts loading only when no load is running; this listener is attached only
			// while pull-load is enabled.
			if (!pullLoading) {
				startLoadMore();
			}
		}
	};

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registering through super bypasses the override below, which only stores the caller's
		// listener, so scroll events always reach this class first.
		super.setOnScrollListener(this);
		headerView = new XHeaderView(context);
		// Added as not selectable, so taps on the header are not treated as item clicks.
		addHeaderView(headerView, null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last footer present when the first adapter is set.
		if (footerView != null && !footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setFooterView(XFooterView footer) {
		// If the old footer is already in the list, the new one replaces it at once; otherwise the
		// new footer waits for setAdapter to add it.
		if (footerAdded && footerView != null) {
			removeFooterView(footerView);
			addFooterView(footer, null, false);
		}
		footerView = footer;
		// Reapplies the current flag so the new footer's visibility, state and click listener
		// match it.
		setPullLoadEnable(enablePullLoad);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Disabling hides only the header's content; the header can still be pulled open, but a
		// release then starts no refresh.
		headerView.setContentVisible(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (footerView == null) {
			return;
		}
		if (!enable) {
			footerView.hide();
			footerView.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
			// Enabling clears pullLoading, so a load that is still running is treated as ended.
			pullLoading = false;
			footerView.show();
			footerView.setState(XFooterView.STATE_NORMAL);
			setFooterDividersEnabled(true);
			footerView.setOnClickListener(footerClickListener);
		}
	}

	/**
	 * With auto load on, reaching the last row while loading more is enabled starts loading.
	 */
	public void setAutoLoadEnable(boolean enable) {
		enableAutoLoad = enable;
	}

	/**
	 * Opens the header and refreshes as if the user had pulled it.
	 */
	public void autoRefresh() {
		// The header opens to its content height even when pull refresh is off or a refresh is
		// already running.
		headerView.setVisibleHeight(headerView.contentHeight);
		if (enablePullRefresh && !pullRefreshing) {
			pullRefreshing = true;
			headerView.setState(XHeaderView.STATE_REFRESHING);
			if (listViewListener != null) {
				listViewListener.onRefresh();
			}
		}
	}

	/**
	 * Ends a refresh; with a positive delay (ms) as first argument it ends that much later.
	 */
	public void stopRefresh(int... delay) {
		// Any pending delayed stop is cancelled first, so only the last call counts:
		// stopRefresh(500) followed by stopRefresh() stops now and drops the 500 ms task.
		removeCallbacks(stopRefreshTask);
		if (delay.length > 0 && delay[0] > 0) {
			postDelayed(stopRefreshTask, delay[0]);
			return;
		}
		// Without a refresh running this does nothing, so repeated stops have no further effect.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(XHeaderView.STATE_NORMAL);
			// pullRefreshing is now false, so resetHeaderHeight scrolls the header fully closed.
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load-more; with a positive delay (ms) as first argument it ends that much later.
	 */
	public void stopLoadMore(int... delay) {
		removeCallbacks(stopLoadMoreTask);
		if (delay.length > 0 && delay[0] > 0) {
			postDelayed(stopLoadMoreTask, delay[0]);
			return;
		}
		if (pullLoading) {
			pullLoading = false;
			if (footerView != null) {
				footerView.setState(XFooterView.STATE_NORMAL);
			}
		}
	}

	public void setRefreshTime(String time) {
		headerView.setTime(time);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		// delta is the damped finger travel; setVisibleHeight clamps the sum at 0.
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// The ready hint appears once the header is taller than its content, the same test a
			// release uses to start a refresh.
			headerView.setState(headerView.getVisibleHeight() > headerView.contentHeight
					? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
		}
		// Keeps the list at its first row, so the header grows instead of the list scrolling away.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully closed, or to its content height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its content height stays as it is; for example,
		// 100 px visible with a 120 px content height does not move.
		if (pullRefreshing && height <= headerView.contentHeight) {
			return;
		}
		int finalHeight = 0;
		if (pullRefreshing && height > headerView.contentHeight) {
			finalHeight = headerView.contentHeight;
		}
		scrollBack = SCROLLBACK_HEADER;
		// Animates from the current height by finalHeight - height: 200 px while refreshing with
		// content 120 scrolls by -80 and rests at 120, otherwise the header scrolls to 0.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// A downward move can make height negative, and setBottomMargin then ignores it. Past 50
		// px, for example at 60, the hint switches to ready.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA
					? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			// Animates the margin back to 0 over the same duration as the header.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// pullLoading is set before the listener runs and stays set until stopLoadMore, which
		// keeps taps, pulls and auto-load from starting a second load.
		pullLoading = true;
		footerView.setState(XFooterView.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no down event set lastY, the first event seen seeds it, so that event's delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes priority: at the top of the list, a downward move, or any move
			// while the header is open, resizes it by 1/1.8 of the travel, so 36 px of travel adds
			// 20 px.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (footerAdded && enablePullLoad
					&& getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped so an upward finger move grows the footer's margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and every other action end the gesture: lastY resets and the release is
		// evaluated.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing
						&& headerView.getVisibleHeight() > headerView.contentHeight) {
					pullRefreshing = true;
					headerView.setState(XHeaderView.STATE_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				// Runs whether or not a refresh started, to close the header or settle it at its
				// content height.
				resetHeaderHeight();
			} else if (footerAdded && getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && !pullLoading
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// Runs whether or not a load started, so the footer margin always animates back to
				// 0.
				resetFooterHeight();
			}
			break;
		}
		// The event always goes on to ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame sets the header height or footer margin to its
		// current Y and requests another frame.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else if (footerView != null) {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && enableAutoLoad && enablePullLoad
				&& footerAdded && !pullLoading && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored for onTouchEvent's last-row checks before the event is forwarded.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
