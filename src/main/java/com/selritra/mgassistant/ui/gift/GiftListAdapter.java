/*
 * List adapter over the GiftListItem rows that GiftListView hands to setItems. It has two view
 * types: type 0 is a section title row showing the item's title, and type 1 is a gift cell bound
 * through CellBindable.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.mgassistant.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class GiftListAdapter
  extends BaseListAdapter
{
  final GiftListView owner;
  
  GiftListAdapter(GiftListView view)
  {
    this.owner = view;
  }
  
  /**
   * Returns null when no items are set. Otherwise position must be within the list.
   */
  public GiftListItem getGiftItem(int position)
  {
    if (this.items == null) {
      return null;
    }
    return (GiftListItem)this.items.get(position);
  }
  
  @Override
  public int getCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return getGiftItem(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0.
    return 0L;
  }
  
  // 0 is a section title, 1 is a gift cell.
  @Override
  public int getItemViewType(int position)
  {
    return getGiftItem(position).type;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled convertView is reused without a type check. This relies on ListView passing back
    // only views of the same view type.
    View view = convertView;
    if (view == null) {
      if (getItemViewType(position) == 0) {
        view = View.inflate(this.owner.getContext(), R.layout.cell_game_gift_title, null);
      } else if (getItemViewType(position) == 1) {
        view = View.inflate(this.owner.getContext(), R.layout.cell_game_gift, null);
      }
    }
    if (getItemViewType(position) == 0)
    {
      TextView titleText = (TextView)view.findViewById(2131099720);
      titleText.setText(getGiftItem(position).title);
    }
    else if (getItemViewType(position) == 1)
    {
      // The gift layout's root is bound only if it implements CellBindable, and it gets this
      // adapter as its callback.
      if ((view instanceof CellBindable)) {
        ((CellBindable)view).bind(getGiftItem(position).gift, position, this);
      }
    }
    return view;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
}
