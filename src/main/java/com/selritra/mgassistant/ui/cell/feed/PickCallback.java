/*
 * Callback that reports one position, such as a picked item's index.
 */
package com.selritra.mgassistant.ui.cell.feed;

/**
 * 按位置回调
 */
public interface PickCallback {
    public void onPick(int position);
}
