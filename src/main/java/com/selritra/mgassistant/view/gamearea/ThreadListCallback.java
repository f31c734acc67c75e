/*
 * Response handler for the game area thread list. onStart shows the view's shared loading dialog.
 * onResult closes that dialog and ends any pull state; on success it replaces threadList with the
 * parsed threads and decides whether more can load. Errors reset the pull state, and code -1 also
 * shows its message.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

// 论坛帖子列表请求回调
class ThreadListCallback extends ApiCallback {

    final GameAreainfoView owner;

    ThreadListCallback(GameAreainfoView v) {
        owner = v;
    }

    @Override
    public boolean onStart() {
        // One dialog is created lazily and kept on the view for reuse across requests.
        if (owner.progressDialog == null) {
            owner.progressDialog = new LoadingDialog(owner.getContext());
        }
        owner.progressDialog.show();
        return false;
    }

    @Override
    public boolean onResult(JSONObject data, int code, String msg, int totalCount,
                            boolean hasMore) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();
        if (code == 0) {
            // The list is cleared on success even when the payload is missing, which leaves it
            // empty.
            owner.threadList.clear();

            if (data != null) {
                data = data.optJSONObject("data");
                if (data != null) {
                    JSONArray array = data.optJSONArray("threads");
                    if (array != null && array.length() > 0) {
                        TopicInfo item;
                        for (int i = 0; i < array.length(); i++) {
                            item = new TopicInfo(array.optJSONObject(i));
                            owner.threadList.add(item);
                        }
                    }

                    // 帖子总数
                    JSONObject forum = data.optJSONObject("forum");
                    if (forum != null) {
                        // totalCount keeps its previous value when the response has no forum
                        // object.
                        owner.totalCount = forum.optInt("total");
                    }
                }
            }

            // 按帖子总数判断是否还能加载更多
            if (owner.totalCount > owner.pageIndex * owner.pageSize) {
                owner.listView.setPullLoadEnable(true);
            } else {
                owner.listView.setPullLoadEnable(false);
            }

            // The adapter is created and given threadList only once; later results refill
            // threadList and the adapter is set on the list view again.
            if (owner.adapter == null) {
                owner.adapter = new FeedRecommendAdapter(owner);
                owner.adapter.setItems(owner.threadList);
            }

            owner.listView.setAdapter(owner.adapter);
        } else if (code == -1) {
            ToastUtil.show(msg);
            owner.resetPullState();
        } else {
            owner.resetPullState();
        }
        return false;
    }
}
