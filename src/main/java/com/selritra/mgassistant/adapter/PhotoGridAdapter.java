package com.selritra.mgassistant.adapter;

/**
 * The album grid of a friend's page, collapsed to the first cells like the game grid.
 */
public class PhotoGridAdapter extends UserGameGridAdapter {

    public void setShowCount(int count) {
        setCount(count);
    }
}
