/*
 * Retry-button handler that reruns the owner's show2, which shows loading and requests the gift
 * list again.
 */
package com.selritra.mgassistant.ui.gift;

import android.view.View;

class GiftRetryClickListener
  implements View.OnClickListener
{
  final GiftListView owner;
  
  GiftRetryClickListener(GiftListView view)
  {
    this.owner = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.owner.show2();
  }
}
