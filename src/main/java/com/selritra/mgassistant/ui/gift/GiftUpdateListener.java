/*
 * Event listener for 12309 that only marks the owner's data as changed. GiftListView.onResume does
 * the reload.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.event.EventListener;

class GiftUpdateListener
  implements EventListener
{
  final GiftListView owner;
  
  GiftUpdateListener(GiftListView view)
  {
    this.owner = view;
  }
  
  @Override
  public void onEvent(int event, int arg1, int arg2, Object data)
  {
    this.owner.dataChanged = true;
  }
}
