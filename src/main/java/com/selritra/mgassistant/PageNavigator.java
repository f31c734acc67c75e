/*
 * Declares the navigation calls an activity offers: going back, closing its window, and pushing or
 * popping view pages.
 */
package com.selritra.mgassistant;

import com.selritra.ui.view.manager.ViewParam;

public interface PageNavigator {
    
    public void navigateBack();

    public void closeWindow();

    @SuppressWarnings("rawtypes")
    public void pushPage(Class view, ViewParam param);
    public void popPage();
}
