package com.selritra.mgassistant.adapter;

import com.selritra.service.model.AppInfo2;

/**
 * One settings row: the app and whether its switch is on.
 */
public class ListItem {
    public AppInfo2 data;
    public boolean selected;
}
