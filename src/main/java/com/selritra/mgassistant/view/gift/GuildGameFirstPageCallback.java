/*
 * Builds GuildGameGiftListView's rows from the response to the request show2 makes. The "data"
 * field may be an object or an array. An object yields, for each non-empty "book" and then
 * "receive" section, a header row (viewType 0) followed by coupon rows (viewType 1); an array
 * yields coupon rows only. Every path, errors included, ends in refreshList, which shows the list
 * or the error view.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class GuildGameFirstPageCallback extends ApiCallback {
	
	final GuildGameGiftListView guildView;

	GuildGameFirstPageCallback(GuildGameGiftListView GuildGameView){
		this.guildView = GuildGameView;
	}
	
	@Override
	public boolean onResponse(JSONObject obj, int errCode, String errInfo, int status,
			boolean succeed) {
		if(obj!=null&&errCode==0){
			// The list is created on first use and otherwise emptied in place, so an adapter
			// already holding it sees the new rows.
			if(guildView.gifts==null) guildView.gifts = new ArrayList();
			else guildView.gifts.clear();

			// optJSONObject and optJSONArray return a value only for their own type, so at most
			// one of the two is non-null and the object form is tried first.
			JSONObject jsonO = obj.optJSONObject("data");
			JSONArray jsonArray = obj.optJSONArray("data");
			if(jsonO!=null){
				JSONArray bk = jsonO.optJSONArray("book");
				// For example, 2 booked coupons and 1 received coupon give 5 rows: header, 2
				// coupons, header, 1 coupon.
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
			}else{
				guildView.refreshList();
			}
		} else {
			// On an error or a missing body the list is cleared, so refreshList shows the error
			// view with its retry button.
			if(guildView.gifts==null) guildView.gifts = new ArrayList();
			else guildView.gifts.clear();
			guildView.refreshList();
		}
		return false;
	}

}
