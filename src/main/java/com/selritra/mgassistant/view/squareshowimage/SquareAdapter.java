/*
 * Adapts the owner's topic list for the waterfall list. Each row is a cell_home2_content view that
 * binds its own data through CellBindable, and rows are reused when the list supplies a
 * convertView.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class SquareAdapter extends BaseListAdapter {
    final SquareShowImageView owner;

    SquareAdapter(SquareShowImageView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // A fresh row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            v = View.inflate(owner.getContext(),
                    R.layout.cell_home2_content, null);
        } else {
            v = convertView;
        }
        // A row whose root is not CellBindable is returned without any data bound to it.
        if (v instanceof CellBindable) {
            ((CellBindable) v).bind(getItem(position),
                    position, this);
        }
        return v;
    }
}
