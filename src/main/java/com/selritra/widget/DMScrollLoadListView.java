/*
 * A ListView with a load header above the first row, hidden by a negative top padding equal to its
 * measured height. Scrolling may come to rest or fling while position 0, the header, is the first
 * visible row. The header is then revealed, the list snaps to the top and the RefreshListener's
 * onRefresh runs. The header stays in the loading state until resetHeader, through
 * onRefreshComplete or onLoadComplete, hides it again and marks it cancelled, which lets the next
 * scroll to the top trigger another load. setFirstLoad(false) and setScrollable(false) each stop
 * further triggers.
 */
package com.selritra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.ui.widget.RefreshListener;
import com.selritra.util.DensityUtil;

/**
 * 
 * 继承自ListView，在ListView头部添加加载视图，滑动到顶部时触发加载
 * 
 * 
 */
public class DMScrollLoadListView extends ListView implements AbsListView.OnScrollListener {

	private final static int HeaderStatous_Normal = 0;
	private final static int HeaderStatous_Loading = 1;
	private final static int HeaderStatous_Cancel = 2;

	private static final int TouchStatous_Normal = 0;

	private View headerView;
	private int firstVisibleItem = -1, scrollState;

	private boolean isTouchDown = false;

	private int touchDownY, touchMoveY;

	private int touchStartState;
	private boolean firstLoad = true;

	private boolean scrollable = true;

	private OnScrollStatusListener scrollStatusListener;
	private RefreshListener scrollLoadListener;

	private int headerState;
	private int lastScrollState = -1;

	public DMScrollLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DMScrollLoadListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Measures the header before it is attached so its height is known for the hiding padding. A
	 * positive layout height is used exactly, while wrap or match values measure with an
	 * unspecified height. Missing layout params count as match-parent width and wrap-content
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void resetHeader() {
		if (headerView != null) {
			// A negative top padding equal to the header height pushes its content out of sight
			// while the row stays in the list.
			headerView.setPadding(0, -1 * headerView.getMeasuredHeight(), 0, 0);
			headerView.postInvalidate();
		}
		headerState = HeaderStatous_Cancel;
	}

	/** The chat views' names for resetHeader, after older messages were added. */
	public void onRefreshComplete() {
		resetHeader();
	}

	public void onLoadComplete() {
		resetHeader();
	}

	@SuppressLint("NewApi")
	void initView(Context context) {
		try {
			if (DensityUtil.supportsLayerType()) {
				this.setLayerType(LAYER_TYPE_NONE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		headerView = LayoutInflater.from(context).inflate(
				R.layout.scroll_load_item, this, false);
		
		measureView(headerView);	
		headerView.setPadding(0, -1 * headerView.getMeasuredHeight(), 0, 0);
		addHeaderView(headerView);		
		setHeaderDividersEnabled(false);
		setOnScrollListener(this);
		headerState = HeaderStatous_Normal;
		touchStartState = TouchStatous_Normal;
	}

	public int getHeadViewHeight() {
		return headerView != null ? headerView.getMeasuredHeight() : 0;
	}

	@Override
	protected void onAttachedToWindow() {
		// Selecting position 1, the first row after the header, starts the list below the header.
		setSelection(1);
		super.onAttachedToWindow();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The status listener hears every state change, even when scrolling is disabled.
		if (scrollStatusListener != null) {
			scrollStatusListener.onScrollStatus(scrollState);
		}
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
		default:
			if (scrollable) {
				this.scrollState = scrollState;

				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
				case OnScrollListener.SCROLL_STATE_FLING:

					// The state check stops a second onRefresh while one load is pending; a
					// cancelled or normal header can trigger again.
					if ((getFirstVisiblePosition() == 0)
							&& ((headerState != HeaderStatous_Loading))
							&& firstLoad) {
						headerState = HeaderStatous_Loading;
						headerView.setPadding(0, 0, 0, 0);
						headerView.postInvalidate();
						// Scrolling to position 0 at offset 0 brings the now full-height header
						// fully into view.
						setSelectionFromTop(0, 0);
						if (scrollLoadListener != null) {
							scrollLoadListener.onRefresh();
						}

					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				default:
					break;
				}
				lastScrollState = scrollState;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		// Any throwable from the touch handling is printed and swallowed, and the event then
		// reports as unhandled.
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch start is recorded only while the header row is the first visible one,
				// and release clears it.
				if (!isTouchDown && firstVisibleItem == 0) {
					touchDownY = (int) ev.getY();
					isTouchDown = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				isTouchDown = false;
				break;
			case MotionEvent.ACTION_MOVE:
				touchMoveY = (int) ev.getY();
				if (!isTouchDown && firstVisibleItem == 0) {
					touchDownY = (int) ev.getY();
					isTouchDown = true;
				}
				break;
			default:
				break;
			}
			result = super.onTouchEvent(ev);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Setting an adapter makes the header visible again while loading on reaching the top is
		// still enabled.
		if (headerView != null && firstLoad) {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	public void setFirstLoad(boolean firstLoad) {
		this.firstLoad = firstLoad;
	}

	public void setOnGetScrollStatus(OnScrollStatusListener listener) {
		scrollStatusListener = listener;
	}

	public void setOnScrollLoadListener(RefreshListener listener) {
		scrollLoadListener = listener;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	public void setScrollable(boolean scrollState) {
		scrollable = scrollState;
	}

	public void setSelection(int position) {
		super.setSelection(position);
	}

	@Override
	public void setSelectionFromTop(int position, int y) {
		super.setSelectionFromTop(position, y);
	}
}
