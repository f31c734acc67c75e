package com.selritra.mgassistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.selritra.ui.view.manager.MFViewManager;
import com.selritra.ui.view.manager.ViewParam;

/**
 * Hosts a stack of page views (MFViewManager) in the layout activity_content_view. Subclasses that
 * build their own stack override getViewManager(); otherwise the stack is set up on first use.
 */
public class BaseActivity extends Activity implements PageNavigator {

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
