package com.selritra.mgassistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.selritra.ui.view.manager.MFViewManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import org.lorralix.view.manager.BasePage;
import org.lorralix.view.manager.ManagedView;
import org.lorralix.view.manager.ViewController;
import org.lorralix.view.manager.ViewManagerHost;
import org.lorralix.view.manager.ViewStackManager;

/**
 * Hosts a stack of page views (MFViewManager) in the layout activity_content_view. Subclasses that
 * build their own stack override getViewManager(); otherwise the stack is set up on first use.
 * Views and cells of the org.lorralix set reach the same stack through its interfaces.
 */
@SuppressWarnings("rawtypes")
public class BaseActivity extends Activity implements PageNavigator, ViewController,
        ViewStackManager, ViewManagerHost {

    /**
     * The activity last created or resumed; cleared when it is destroyed.
     */
    public static BaseActivity currentActivity;

    private MFViewManager viewManager;

    public MFViewManager getViewManager() {
        if (viewManager == null) {
            setContentView(R.layout.activity_content_view);
            viewManager = new MFViewManager(this);
            viewManager.setContainer((ViewGroup) findViewById(R.id.layout_container));
        }
        return viewManager;
    }

    /**
     * Creates the page from its class and puts it on top of the stack.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void pushPage(Class view, ViewParam param) {
        getViewManager().startChildView(view, param);
    }

    @SuppressWarnings("rawtypes")
    public void pushPage(Class view) {
        pushPage(view, null);
    }

    @SuppressWarnings("rawtypes")
    public void showView(Class view, ViewParam param) {
        pushPage(view, param);
    }

    @SuppressWarnings("rawtypes")
    public void show(Class view, ViewParam param) {
        pushPage(view, param);
    }

    /**
     * Closes the top page; with one page left the activity itself closes.
     */
    @Override
    public void popPage() {
        MFViewManager manager = getViewManager();
        if (manager == null || manager.getViewCount() <= 1) {
            finish();
        } else {
            manager.popView();
        }
    }

    public void startView(Class view, ViewParam param) {
        pushPage(view, param);
    }

    public void openPage(Class view, ViewParam param) {
        pushPage(view, param);
    }

    /** An activity fills its window, so there are no bounds to set. */
    public void setViewBounds(int x, int y, int width, int height, int alpha,
            boolean disableScroll) {
    }

    public void addView(ManagedView view) {
        getViewManager().addView(view);
    }

    public void pushPage(BasePage page) {
        getViewManager().pushPage(page);
    }

    public boolean canGoBack() {
        return getViewManager().canGoBack();
    }

    public BasePage getPageAt(int index) {
        return getViewManager().getPageAt(index);
    }

    public void removePage(BasePage page) {
        getViewManager().removePage(page);
    }

    public int getPageCount() {
        return getViewManager().getPageCount();
    }

    public void replacePage(BasePage page) {
        getViewManager().replacePage(page);
    }

    public void clearPages() {
        getViewManager().clearPages();
    }

    public BasePage getTopPage() {
        return getViewManager().getTopView();
    }

    public void removeView(int id) {
        getViewManager().removeView(id);
    }

    public int getViewCount() {
        return getViewManager().getViewCount();
    }

    public BaseView getViewAt(int index) {
        return getViewManager().getViewAt(index);
    }

    public BaseView getCurrentView() {
        return getViewManager().getTopView();
    }

    @Override
    public void navigateBack() {
        popPage();
    }

    /**
     * Closes the page that opened the current one, leaving the current one in its place.
     */
    @Override
    public void closeWindow() {
        if (getViewManager() != null) {
            getViewManager().removePreviousView();
        }
    }

    /**
     * The top page handles back first, then the stack pops; with one page left the activity does
     * its default back.
     */
    @Override
    public void onBackPressed() {
        if (getViewManager() != null && getViewManager().handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
