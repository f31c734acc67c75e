/*
 * Appends one page of thread replies to FloatFeedInfoView. The refresh and load-more indicators
 * stop first, whatever the result. On success, each post becomes a type 3 CommentItem tagged with
 * the thread's topicId, and the thread total is stored. Load-more stays on while the total exceeds
 * the items loaded, and the adapter is created over feedItems on the first reply.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.view.feed.CommentItem;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;

class PostListAppendCallback extends ApiCallback {
    final FloatFeedInfoView view;
    PostListAppendCallback(FloatFeedInfoView listener) {
        this.view = listener;
    }

    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        view.listView.stopRefresh();
        view.listView.stopLoadMore();
        if (errorCode==0 && jsonObject!=null){
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray postsArray = data.optJSONArray("postlist");
            JSONObject threadObj = data.optJSONObject("thread");
            if (postsArray!=null && postsArray.length()>0){
                for (int i=0;i<postsArray.length();i++){
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostInfo post = new PostInfo(postJson);
                    post.threadId = view.feedDetail.topicId;
                    // The first post of page 1 supplies the author uid stored in feedInfo, which
                    // CommentAdapter passes to each cell as the owner ID.
                    if (i==0 && view.pageIndex==1) {
                        //第一层楼为楼主
                        view.feedInfo = post.author.uid;
                    }
                    CommentItem item = new CommentItem();
                    item.type = 3;
                    item.data = post;
                    view.feedItems.add(item);
                }
            }
            if (threadObj!=null){
                view.totalCount = threadObj.optInt("total");
            }

        }

        // For example, a total of 45 with 40 items loaded keeps loading on, while 45 of 45 turns
        // it off. A failed reply keeps the previous total.
        if (view.totalCount > view.feedItems.size()){
            view.listView.setPullLoadEnable(true);
            view.listView.setAutoLoadEnable(true);
        }else{
            view.listView.setPullLoadEnable(false);
            view.listView.setAutoLoadEnable(false);
        }
        if (view.adapter==null){
            view.adapter = new CommentAdapter(view);
            view.adapter.setAnchorView(view);
            view.adapter.setItems(view.feedItems);
        }

        // The list gets the adapter on the first reply; later pages only notify it that the list
        // has grown.
        if (view.listView.getAdapter()==null) {
            view.listView.setAdapter(view.adapter);
        }else {
            view.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
