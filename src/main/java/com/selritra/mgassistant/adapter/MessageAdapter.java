/*
 * Session list adapter built on BaseListAdapter, whose items list it replaces through setMessages.
 * When no recycled row is given, getView turns the message's view type into a layout and inflates
 * it with one shared inflater. It then binds the ChatItem through CellBindable.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * Session list adapter. ChatItem.type selects the row layout.
 */
public class MessageAdapter extends BaseListAdapter {

    private LayoutInflater inflater;

    public MessageAdapter() {
        // Made once from the application context, not from the parent's, and reused for every row
        // inflated by this adapter.
        inflater = LayoutInflater.from(AppBootstrap.application);
    }

    public ChatItem getMessage(int index) {
        return items == null ? null : (ChatItem) items.get(index);
    }

    public void setMessages(List messages) {
        // Stores the reference without notifying; callers must call notifyDataSetChanged to
        // redraw. A null list gives a count of 0.
        this.items = messages;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Logs on each call, and getView also calls this method whenever it inflates a new row.
        Logger.logDebug("messageadapter", "type: " + getMessage(position).type);
        // The view type must stay within 0 to 2 (getViewTypeCount is 3): a group session (5)
        // takes the group row (1), a private one (2) the private row.
        return getMessage(position).type == 5 ? 1 : getMessage(position).type;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        if (cellView == null) {

            int layout = 0;
            // For example, a ChatItem of type 5 maps to view type 1 and the group row layout. Type
            // 2 keeps 2 and gets float_message_list_item_view.
            switch (getItemViewType(position)) {
                case 1:
                    layout = R.layout.float_message_list_group_item_view;
                    break;
                case 2:
                    layout = R.layout.float_message_list_item_view;
                    break;
                default:
                    break;
            }
            cellView = inflater.inflate(layout, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            // Recycled rows come back with the same view type, so a group row is only rebound with
            // group sessions.
            cell.bind(getMessage(position), position, this);
        }

        return cellView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}
