/*
 * Handles the first-page gift list for GiftPackageView by parsing data.list from the raw JSON
 * string into Coupon entries in owner.giftList. A page of 30 or more entries turns on pull and
 * auto load-more and removes the spacer footer. A shorter page turns them off and adds the spacer
 * once, tracked by owner.footerAdded. The callback then attaches or refreshes the adapter and
 * shows either the list or the empty view.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListStringCallback extends JsonCallback {

	final GiftPackageView owner;

	GiftListStringCallback(GiftPackageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String jData, int errno, String msg, int what,
			boolean isLocal) {
		// 恢复
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();

		if (errno == 0) {
			// Cleared before parsing, so a malformed body leaves the list empty rather than stale.
			owner.giftList.clear();
			try {
				JSONObject item = new JSONObject(jData).optJSONObject("data");
				if (item != null) {
					JSONArray array = item.optJSONArray("list");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							Coupon entity = new Coupon(
									array.optJSONObject(i));
							owner.giftList.add(entity);
						}
					}
					// 30 matches the page size GiftPackageView requests, so a shorter page means
					// no more data. For example, 12 entries disable load-more and add the footer.
					if (array != null && array.length() >= 30) {
						owner.listView.setPullLoadEnable(true);
						owner.listView.setAutoLoadEnable(true);
						if (owner.footerAdded) {
							owner.listView
									.removeFooterView(owner.footerView);
							owner.footerAdded = false;
						}
					} else {
						owner.listView.setPullLoadEnable(false);
						owner.listView.setAutoLoadEnable(false);
						if (!owner.footerAdded) {
							// Added without data and as non-selectable, so the list never delivers
							// item clicks for it.
							owner.listView.addFooterView(owner.footerView,
									null, false);
							owner.footerAdded = true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Runs for error replies too, so the visibility switch below always reflects the adapter's
		// current count.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}

		// An error reply does not clear giftList, so entries from an earlier load keep the list
		// visible.
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.contentView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			owner.contentView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}

		return false;
	}
}
