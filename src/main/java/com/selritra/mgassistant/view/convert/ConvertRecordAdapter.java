/*
 * List adapter for the exchange-record screen, serving the GiftItem entries that ConvertRecordView
 * hands over through setItems. Each row is inflated from layout_convert_record_cell the first time
 * and reused afterwards. A row is bound only when the inflated view is a ConvertRecordCell, which
 * receives the item, its position and this adapter.
 */
package com.selritra.mgassistant.view.convert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.convert.ConvertRecordCell;
import com.selritra.service.model.GiftItem;

class ConvertRecordAdapter extends BaseListAdapter {

    ConvertRecordView owner;

    ConvertRecordAdapter(ConvertRecordView owner) {
        this.owner = owner;
    }

    public GiftItem getRecord(int index) {
        // Returns null until setItems has been called.
        if (items == null) {
            return null;
        } else {
            return (GiftItem) items.get(index);
        }
    }

    @Override
    public int getCount() {
        // An unset list and an empty list both count as zero rows.
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;

        if (resultView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Because the parent is null, the root's layout parameters from the XML are not
            // applied.
            resultView = inflater.inflate(R.layout.layout_convert_record_cell, null);
        }

        if (resultView instanceof ConvertRecordCell) {
            ConvertRecordCell cell = (ConvertRecordCell) resultView;
            cell.bind(getRecord(position), position, this);
        }

        return resultView;
    }
}
