/*
 * Adapter over GameListItem rows shown in game_list_item. The list is set with setGames, and null
 * reads as empty. Each row, when it implements CellBindable, gets its item, position and this
 * adapter.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.home.GameListItem;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
    private List games;
    /**
     * Public, starts at 0, the first row, and is not read anywhere in this class.
     */
    public int selectedPosition = 0;

    public GameListAdapter() {
    }

    public GameListItem getGame(int position) {
        return games == null ? null : (GameListItem) games.get(position);
    }

    public void setGames(List games) {
        // Stores the reference without notifying; call notifyDataSetChanged afterwards to refresh
        // the list.
        this.games = games;
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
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
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_item, null);
        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getGame(position), position, this);
        }
        return cellView;
    }

}
