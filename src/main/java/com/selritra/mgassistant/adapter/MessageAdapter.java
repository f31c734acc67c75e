package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.common.AppContext;
import com.selritra.log.AppLog;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.mgassistant.ui.cell.BindableCell;

import java.util.List;

/**
 * Session list adapter. SessionInfo.state selects the row layout.
 */
public class MessageAdapter extends BaseAdapter {

    private List messages;
    private LayoutInflater inflater;

    public MessageAdapter() {
        // The inflater is taken from the application context, not from the list's parent.
        inflater = LayoutInflater.from(AppContext.context);
    }

    public SessionInfo getMessage(int index) {
        return messages == null ? null : (SessionInfo) messages.get(index);
    }

    /**
     * Stored by reference without notifyDataSetChanged. Callers trigger the refresh themselves.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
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
        AppLog.log("messageadapter", "type: " + getMessage(position).state);
        // state is returned unchanged as the view type, so it must stay within 0 to 2
        // (getViewTypeCount is 3). Only 1 and 2 have a layout.
        return getMessage(position).state;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        if (cellView == null) {

            int layout = 0;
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

        if (cellView instanceof BindableCell) {
            BindableCell cell = (BindableCell) cellView;
            cell.bindData(getMessage(position), position, this);
        }

        return cellView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}
