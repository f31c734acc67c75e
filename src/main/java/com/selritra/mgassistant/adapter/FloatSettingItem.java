/*
 * One settings row: an AppInfo2 and whether it is checked, false until set.
 */
package com.selritra.mgassistant.adapter;

import com.selritra.service.model.AppInfo2;

public class FloatSettingItem {
    public AppInfo2 app;
    public boolean checked = false;
}
