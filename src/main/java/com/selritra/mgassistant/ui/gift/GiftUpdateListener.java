package com.selritra.mgassistant.ui.gift;

import com.selritra.event.EventListener;

/**
 * Only marks the list stale. The reload waits for the owner's next onResume.
 */
class GiftUpdateListener
  implements EventListener
{
  final GiftListView owner;
  
  GiftUpdateListener(GiftListView paramGiftListView)
  {
    this.owner = paramGiftListView;
  }
  
  @Override
  public void onEvent(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    this.owner.dataChanged = true;
  }
}
