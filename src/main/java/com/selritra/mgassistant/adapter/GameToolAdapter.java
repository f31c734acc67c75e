/*
 * Lists a game's tools using ToolsAdapter's storage: setItems forwards to setTools, and each row
 * is bound to getTool(position). Rows are inflated from the context of the ListView given at
 * construction, not from the parent passed to getView.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * A game's tools in the full-screen list: ToolsAdapter's rows in the item_game_tools layout.
 */
public class GameToolAdapter extends ToolsAdapter {
    private final ListView listView;

    public GameToolAdapter(ListView listView) {
        this.listView = listView;
    }

    public void setItems(List items) {
        setTools(items);
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            // The stored ListView is used only for its context here, and a null one throws
            // NullPointerException on the first new row.
            cellView = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_game_tools, null);
        }
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getTool(position), position, this);
        }
        return cellView;
    }
}
