/*
 * Handles the response to a first-page account query for AddFriendView. It always clears the
 * shared results list, then refills it from the "data.accounts" array when errorCode is 0. It also
 * toggles the load-more footer and binds or refreshes the adapter. Finally it swaps the loading
 * view for the list, and shows the empty view when nothing was loaded.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 首次加载：清空旧数据后填充账号列表 */
class AccountsLoadCallback extends JsonCallback {

	/** 外部类引用 */
	final AddFriendView view;

	AccountsLoadCallback(AddFriendView view) {
		this.view = view;
	}

	@Override
	public boolean onResult(String mark, int errorCode,
			String errorMsg, int id, boolean cacheHit) {
		// Results are cleared before errorCode is checked, so a failed or unparsable response
		// leaves the list empty and the empty view visible.
		view.resultList.finishLoading();
		view.results.clear();
		if (errorCode == 0) {
			JSONObject rootObj;
			try {
				rootObj = new JSONObject(mark);
				JSONObject dataObj = rootObj.optJSONObject("data");
				if (dataObj == null) {
					dataObj = new JSONObject();
				}
				// The footer stays only while more pages exist: pages 3 with page 1 adds it, and
				// pages 1 with page 1 removes it. A missing "data" object reads as 0 pages and
				// removes it.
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
		if (view.resultList.getAdapter() == null) {
			view.resultList.setAdapter(view.resultAdapter);
		} else {
			view.resultAdapter.notifyDataSetChanged();
		}
		view.loadingView.setVisibility(View.GONE);
		view.resultList.setVisibility(View.VISIBLE);
		if (view.resultAdapter.getCount() > 0) {
			view.emptyView.setVisibility(View.GONE);
		} else {
			view.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}
	
	
}
