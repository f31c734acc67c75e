/*
 * Listens for event 12311 on behalf of WelfareFloatView and switches its card to the joined
 * layout. Every other event type is ignored.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.event.EventListener;

class WelfarePanelEventListener implements EventListener {
  final WelfareFloatView welfareView;

  WelfarePanelEventListener(final WelfareFloatView owner) {
    this.welfareView = owner;
  }

  @Override
  public void onEvent(int type, int requestId, int result, Object obj) {
    switch (type) {
      case 12311:
        welfareView.idleLayout.setVisibility(View.GONE);
        welfareView.joinedLayout.setVisibility(View.VISIBLE);
        break;
    }
  }
}
