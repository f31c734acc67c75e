/*
 * Handles a later page of the same account query. Unlike the first-load callback, it keeps the
 * existing results and appends the new accounts. It updates the footer and the adapter but leaves
 * the loading and empty views as they are.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载更多：在已有数据后追加账号 */
class AccountsRefreshCallback extends JsonCallback {

	/** 外部类引用 */
	final AddFriendView view;

	AccountsRefreshCallback(AddFriendView view) {
		this.view = view;
	}

	@Override
	public boolean onResult(String mark, int errorCode, String errorMsg,
			int id, boolean cacheHit) {
		view.resultList.finishLoading();
		if (errorCode == 0) {
			JSONObject rootObj;
			try {
				rootObj = new JSONObject(mark);
				JSONObject dataObj = rootObj.optJSONObject("data");
				// A missing "data" object returns before the adapter step, so the list keeps its
				// current rows and no change is notified.
				if (dataObj == null) {
					return false;
				}
				if (dataObj.optInt("pages") > view.page) {
					view.resultList.addFooter();
				} else {
					view.resultList.removeFooter();
				}

				JSONArray array = dataObj.optJSONArray("accounts");
				if (array != null && array.length() > 0) {
					int length = array.length();
					UserInfo2 info2;
					for (int i = 0; i < length; i++) {
						info2 = new UserInfo2();
						info2.fromJson(array.optJSONObject(i));
						view.results.add(info2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This also runs after a nonzero errorCode or a parse error, so the adapter is still bound
		// or notified even though the data is unchanged.
		if (view.resultList.getAdapter() == null) {
			view.resultList.setAdapter(view.resultAdapter);
		} else {
			view.resultAdapter.notifyDataSetChanged();
		}
		return false;
	}
	
	
}
