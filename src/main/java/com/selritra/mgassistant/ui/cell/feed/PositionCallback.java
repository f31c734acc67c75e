/*
 * Callback that reports a two-dimensional position as a row and a column.
 */
package com.selritra.mgassistant.ui.cell.feed;

/**
 * 按位置回调
 */
public interface PositionCallback {
    public void onPosition(int row, int column);
}
