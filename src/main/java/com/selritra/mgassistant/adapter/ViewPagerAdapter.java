package com.selritra.mgassistant.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.MFViewManager;

import java.util.List;

/**
 * Pages built from ViewConfigs. A page's view is created when the pager first asks for it and
 * kept until the pager drops it. A page gets show2 (its first load) the first time it is the
 * current page and only show afterwards, unless reloadOnShow asks for show2 every time.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List configs;
    private final BaseView[] views;
    private final boolean reloadOnShow;
    private BaseView parentView;
    private int currentPosition;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ViewPagerAdapter(List configs) {
        this(configs, false);
    }

    public ViewPagerAdapter(List configs, boolean reloadOnShow) {
        this.configs = configs;
        this.reloadOnShow = reloadOnShow;
        this.views = new BaseView[configs == null ? 0 : configs.size()];
    }

    public void setParentView(BaseView parentView) {
        this.parentView = parentView;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Returns null while the pager has not built the page.
     */
    public BaseView getViewAt(int position) {
        return position >= 0 && position < views.length ? views[position] : null;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseView view = views[position];
        if (view == null) {
            ViewConfig config = (ViewConfig) configs.get(position);
            view = MFViewManager.createView(config.viewClass, false,
                    container.getContext(), config.viewParam);
            if (parentView != null) {
                view.setParentView(parentView);
                view.setManager(parentView.getManager());
            }
            views[position] = view;
        }
        if (view.getParent() == null) {
            container.addView(view);
        }
        if (position == currentPosition) {
            showView(position);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BaseView view = (BaseView) object;
        view.pause();
        container.removeView(view);
        views[position] = null;
    }

    /**
     * Makes the page current once the pager has settled, pausing the others.
     */
    public void showViewDelayed(final int position) {
        currentPosition = position;
        handler.post(new Runnable() {
            public void run() {
                showView(position);
            }
        });
    }

    private void showView(int position) {
        if (position != currentPosition) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            if (i != position && views[i] != null) {
                views[i].pause();
            }
        }
        BaseView view = getViewAt(position);
        if (view == null) {
            return;
        }
        if (!view.shown || reloadOnShow) {
            view.show2();
        } else {
            view.show();
        }
    }

    public void pauseAll() {
        for (BaseView view : views) {
            if (view != null) {
                view.pause();
            }
        }
    }

    /**
     * Only the current page comes back.
     */
    public void resumeAll() {
        BaseView view = getViewAt(currentPosition);
        if (view != null) {
            view.show();
        }
    }
}
