package com.selritra.mgassistant.ui.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Adapter with two row types over GiftListItem: section titles and gift cells.
 */
class GiftListAdapter
  extends BaseListAdapter
{
  final GiftListView owner;
  
  GiftListAdapter(GiftListView paramGiftListView)
  {
    this.owner = paramGiftListView;
  }
  
  public GiftListItem getGiftItem(int paramInt)
  {
    if (this.items == null) {
      return null;
    }
    return (GiftListItem)this.items.get(paramInt);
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
  public Object getItem(int paramInt)
  {
    return getGiftItem(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Every row reports id 0.
    return 0L;
  }
  
  // 0 is a section title, 1 is a gift cell.
  @Override
  public int getItemViewType(int paramInt)
  {
    return getGiftItem(paramInt).type;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // A recycled view always matches the row type, because getViewTypeCount is 2 and the types are
    // 0 and 1.
    if (localView == null) {
      if (getItemViewType(paramInt) == 0) {
        localView = View.inflate(this.owner.getContext(), 2130903074, null);
      } else if (getItemViewType(paramInt) == 1) {
        localView = View.inflate(this.owner.getContext(), 2130903073, null);
      }
    }
    if (getItemViewType(paramInt) == 0)
    {
      TextView localTextView = (TextView)localView.findViewById(2131099720);
      localTextView.setText(getGiftItem(paramInt).title);
    }
    else if (getItemViewType(paramInt) == 1)
    {
      // Gift rows are bound only when the inflated view implements CellBindable.
      if ((localView instanceof CellBindable)) {
        ((CellBindable)localView).bind(getGiftItem(paramInt).gift, paramInt, this);
      }
    }
    return localView;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
}
