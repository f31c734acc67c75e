/*
 * Rebuilds GuildGameGiftListView's rows after a pull-to-refresh, or after a resume that follows a
 * refresh event. It parses "data" the same way as the first-page callback: an object with "book"
 * and "receive" sections, each led by a header row, or a plain array of coupons. The shared gifts
 * list is replaced in place and refreshList is then called. Unlike the first-page callback, it
 * stops the list animations first and leaves the current rows alone when the request fails.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class GuildGameMorePageCallback extends ApiCallback {
	
	final GuildGameGiftListView guildView;

	GuildGameMorePageCallback(GuildGameGiftListView GuildGameView){
		this.guildView = GuildGameView;
	}

	@Override
	public boolean onResponse(JSONObject obj, int errCode, String errInfo, int status,
			boolean succeed) {
		// Stopping the animations before parsing ends the pull-to-refresh spinner even when the
		// response carries an error.
		guildView.listView.stopRefresh(new int[0]);
		guildView.listView.stopLoadMore();
		// On an error or a missing body nothing else changes, so the rows already on screen stay.
		if(obj!=null&&errCode==0){
			if(guildView.gifts==null) guildView.gifts = new ArrayList();
			else guildView.gifts.clear();

			JSONObject jsonO = obj.optJSONObject("data");
			JSONArray jsonArray = obj.optJSONArray("data");
			// An object "data" gives header-plus-coupon sections, for example 1 booked coupon and
			// no received ones give 2 rows.
			if(jsonO!=null){
				JSONArray bk = jsonO.optJSONArray("book");
				if(bk!=null&&bk.length()>0){
					GiftItem item = new GiftItem(guildView);
					item.title = guildView.getContext().getString(com.selritra.mgassistant.R.string.text_book_details);
					item.viewType = 0;
					guildView.gifts.add(item);
					for(int i=0;i<bk.length();i++){
						Coupon giftbag = new Coupon(bk.optJSONObject(i));
						GiftItem gi = new GiftItem(guildView);
						gi.gift = giftbag;
						gi.viewType = 1;
						guildView.gifts.add(gi);
					}
				}
				JSONArray rv = jsonO.optJSONArray("receive");
				if(rv!=null&&rv.length()>0){
					GiftItem item = new GiftItem(guildView);
					item.title = guildView.getContext().getString(com.selritra.mgassistant.R.string.text_receive_details);
					item.viewType = 0;
					guildView.gifts.add(item);
					for(int i=0;i<rv.length();i++){
						Coupon giftbag = new Coupon(rv.optJSONObject(i));
						GiftItem gi = new GiftItem(guildView);
						gi.gift = giftbag;
						gi.viewType = 1;
						guildView.gifts.add(gi);
					}
				}
				guildView.refreshList();
			}else if(jsonArray!=null){
				if(jsonArray!=null&&jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						Coupon giftbag = new Coupon(jsonArray.optJSONObject(i));
						GiftItem gi = new GiftItem(guildView);
						gi.gift = giftbag;
						gi.viewType = 1;
						guildView.gifts.add(gi);
					}
				}
				guildView.refreshList();
			}
		}
		return false;
	}

}
