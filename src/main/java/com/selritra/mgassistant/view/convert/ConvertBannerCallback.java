/*
 * Handles the reply to the getAds request that ConvertView sends on show and on refresh, filling
 * ConvertView.bannerItems with four ShareInfo slots and passing them to the list header. Whatever
 * the result, it first ends the pull-to-refresh and load-more animations and hides the loading
 * view. On success with a data object, the header is updated. On a non-zero code, a null body, a
 * missing data object or a parse exception, the header view is removed from the list, but only
 * while showHeader is set.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ShareInfo;
import com.selritra.util.DateTimeUtils;

import org.json.JSONObject;

class ConvertBannerCallback extends ApiCallback {
    final ConvertView owner;

    ConvertBannerCallback(ConvertView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        owner.loadingView.setVisibility(View.GONE);
        if (code == 0) {
            // The list is cleared before parsing, so a success without a data object leaves it
            // empty rather than holding old banners.
            owner.bannerItems.clear();
            if (json != null) {
                try {

                    JSONObject object = json.optJSONObject("data");
                    if (object != null) {
                        // The four slots are added in a fixed order that matches the keys
                        // ConvertView requests. A slot is added even when its key is absent,
                        // because optJSONObject then returns null and that null is passed to
                        // ShareInfo.
                        owner.bannerItems.add(new ShareInfo(object
                                .optJSONObject("ex_banner")));
                        owner.bannerItems.add(new ShareInfo(object
                                .optJSONObject("ex_left")));
                        owner.bannerItems.add(new ShareInfo(object
                                .optJSONObject("ex_right_1")));
                        owner.bannerItems.add(new ShareInfo(object
                                .optJSONObject("ex_right_2")));

                        if (owner.header != null) {
                            owner.header.setData(owner.bannerItems);
                        }
                    } else {
                        if (owner.header != null && owner.showHeader) {
                            owner.listView.removeHeaderView(owner.header);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (owner.header != null && owner.showHeader) {
                        owner.listView.removeHeaderView(owner.header);
                    }
                }
            } else {
                if (owner.header != null && owner.showHeader) {
                    owner.listView.removeHeaderView(owner.header);
                }
            }
        } else {
            if (owner.header != null && owner.showHeader) {
                owner.listView.removeHeaderView(owner.header);
            }
        }

        return false;
    }
}
