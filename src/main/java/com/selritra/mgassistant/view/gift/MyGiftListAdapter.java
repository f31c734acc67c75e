/*
 * List adapter for MyGiftListView over GiftListItem rows, with two view types. Type 0 inflates a
 * section layout and sets its title. Type 1 inflates a grid cell and binds the coupon when the
 * cell implements CellBindable. Layouts are inflated with the page's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class MyGiftListAdapter extends BaseListAdapter
{
    
    /**
     * Returns null when no items are set; getCount then reports 0, so the list asks for no
     * positions.
     */
    public GiftListItem getGiftItem(int position)
    {
        return (GiftListItem)(items == null ? null : items.get(position));
    }
    
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        return getGiftItem(position);
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public int getItemViewType(int position)
    {        
        // The value must be 0 or 1 to match a getViewTypeCount of 2, because the list uses it to
        // choose recycled views.
        return getGiftItem(position).type;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        View view1 = null;
        

        // A recycled view is reused as it is, since the list passes one only from the same view
        // type.
        if(view == null)
        {
            if(getItemViewType(position) == 0)
            {
                view1 = View.inflate(outer.getContext(), R.layout.gift_section_item, null);
            } else
            if(getItemViewType(position) == 1)
            {
                view1 = View.inflate(outer.getContext(), R.layout.gift_grid_item, null);
            } else
            {
                // Any other type leaves view1 null here, and null is returned.
                view1 = view;
            }
        } else
        {
            view1 = view;
        }
        
        if(getItemViewType(position) == 0)
        {
            TextView tvtitle = (TextView)view1.findViewById(R.id.title_text);
            tvtitle.setText(getGiftItem(position).title);
        } else
        if(getItemViewType(position) == 1 && (view1 instanceof CellBindable))
        {
            ((CellBindable)view1).bind(getGiftItem(position).gift, position, this);
        }
        
        return view1;
    }

    public int getViewTypeCount()
    {
        return 2;
    }


    final MyGiftListView outer;


    MyGiftListAdapter(MyGiftListView mygiftlistview)
    {
        super();
        outer = mygiftlistview;
    }
}
