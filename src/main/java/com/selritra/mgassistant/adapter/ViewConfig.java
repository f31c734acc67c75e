package com.selritra.mgassistant.adapter;

import com.selritra.ui.view.manager.ViewParam;

/**
 * One page of a ViewPagerAdapter: the BaseView class to build and the param handed to it.
 */
public class ViewConfig {
    public Class viewClass;
    public ViewParam viewParam;

    public ViewConfig(Class viewClass, ViewParam viewParam) {
        this.viewClass = viewClass;
        this.viewParam = viewParam;
    }
}
