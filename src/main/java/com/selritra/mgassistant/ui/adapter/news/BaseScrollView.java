/*
 * ScrollView that tells one registered listener whenever a scroll change leaves the viewport at or
 * past the end of the content. It also never scrolls on its own to bring a focused child into
 * view.
 */
package com.selritra.mgassistant.ui.adapter.news;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {

    private OnScrollBottomListener scrollListener;

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never auto-scrolls to bring a focused child on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: content range 2000, height 800, scrollY 1200 gives 1200 + 800 = 2000, which is
        // at least 2000, so the listener fires. It fires again on every later scroll change that
        // stays at the bottom.
        if ((null != scrollListener) && (getScrollY() + getHeight() >= computeVerticalScrollRange())) {
            scrollListener.onScrollBottom(this);
        }
    }

    /**
     * Passing null stops the bottom notifications.
     */
    public void setOnScrollListener(OnScrollBottomListener listener) {
        this.scrollListener = listener;
    }
}
