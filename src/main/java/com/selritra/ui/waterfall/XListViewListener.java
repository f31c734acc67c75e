package com.selritra.ui.waterfall;

/**
 * The pull listener of X_MultiColumnListView, the same gestures as the XListView one.
 */
public interface XListViewListener extends com.selritra.ui.refresh.XListViewListener {
}
