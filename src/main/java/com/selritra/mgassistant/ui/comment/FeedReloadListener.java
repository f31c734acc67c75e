/*
 * Event-bus listener that FeedPostView2 registers under 12310. On any event, whatever its
 * arguments, it requests page 1 of 30 threads into the owner's feedCallback, without touching the
 * owner's pageIndex.
 */
package com.selritra.mgassistant.ui.comment;

import com.selritra.event.EventListener;
import com.selritra.service.api.ThreadApi;

class FeedReloadListener
  implements EventListener
{
  final FeedPostView2 owner;
  
  FeedReloadListener(FeedPostView2 view)
  {
    this.owner = view;
  }
  
  @Override
  public void onEvent(int event, int arg1, int arg2, Object data)
  {
    ThreadApi.getInstance().listThreads(this.owner.feed.count, 1, 30, this.owner.feedCallback);
  }
}
