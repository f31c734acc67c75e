package com.selritra.mgassistant.adapter;

import com.selritra.mgassistant.R;

/**
 * The float window's game grid of a user, collapsed to the first cells.
 */
public class RelationAdapter extends UserGameGridAdapter {

    public void setDisplayCount(int count) {
        setCount(count);
    }

    public void setShownCount(int count) {
        setCount(count);
    }

    @Override
    protected int getLayout() {
        return R.layout.float_user_game_grid_item_view;
    }
}
