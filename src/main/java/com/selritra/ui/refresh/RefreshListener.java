package com.selritra.ui.refresh;

/**
 * Older name of XListViewListener, kept for the views that implement it.
 */
public interface RefreshListener extends XListViewListener {
}
