/*
 * Grid adapter whose cell count is set on its own with setCount, apart from the game list given to
 * setGames. When nothing is recycled, each cell inflates float_user_game_grid_item_view. It is
 * then bound with the AppInfo2 at its position.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.AppInfo2;

import java.util.List;

public class GameGridAdapter extends BaseAdapter {

    private List games;
    /**
     * getCount returns this, not games.size(). Keep it no larger than the list: with 5 games,
     * setCount(8) sends positions 5 to 7 into games.get. With games null, each cell is bound with
     * null.
     */
    private int count = 0;

    public GameGridAdapter() {
    }

    public void setCount(int count) {
        this.count = count;
        // Only setCount notifies, so call setGames before setCount for the grid to redraw with the
        // new list.
        notifyDataSetChanged();
    }

    public void setGames(List games) {
        this.games = games;
    }

    public AppInfo2 getGame(int position) {
        return games == null ? null : (AppInfo2) games.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getGame(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null)
            cellView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.float_user_game_grid_item_view, null);
        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getGame(position), position, this);
        }
        return cellView;
    }

}
