package com.selritra.mgassistant.ui.cell.feed;

/**
 * 回调
 */
public interface ActionCallback {
    /**
     * 回调
     */
    public void onAction();
}
