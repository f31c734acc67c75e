package com.selritra.mgassistant.ui.comment;

import com.selritra.event.EventListener;
import com.selritra.service.api.ThreadApi;

/**
 * Always reloads page 1 with 30 threads per page, without resetting the owner's pageIndex.
 */
class FeedReloadListener
  implements EventListener
{
  final FeedPostView2 owner;
  
  FeedReloadListener(FeedPostView2 paramFeedPostView2)
  {
    this.owner = paramFeedPostView2;
  }
  
  @Override
  public void onEvent(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    ThreadApi.getInstance().listThreads(this.owner.feed.count, 1, 30, this.owner.feedCallback);
  }
}
