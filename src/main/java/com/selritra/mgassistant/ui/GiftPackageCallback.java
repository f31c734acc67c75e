/*
 * Loads the user's gift list into GiftPackageView2. On code 0 it rebuilds owner.gifts with one
 * GiftInfo per "data" element. Whatever the code, it then attaches or refreshes giftAdapter and
 * shows either the list or the empty view, hiding the loading view in both cases.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackageCallback extends StringResponseHandler {
   final GiftPackageView2 owner;

   GiftPackageCallback(GiftPackageView2 view) {
      this.owner = view;
   }

   @Override
   public boolean onStringSuccess(String result, int code, String msg, int requestId, boolean fromCache) {
         if(code == 0) {
        	  // Clearing only on success keeps the previous gifts when the code is non-zero.
        	  owner.gifts.clear();
        	 try {
        		 JSONObject json = new JSONObject(result);
        	      JSONArray giftArray = json.optJSONArray("data");
        	      if(giftArray != null && giftArray.length() > 0) {
        	         for(int i = 0; i < giftArray.length(); ++i) {
        	            GiftInfo gift = new GiftInfo(giftArray.optJSONObject(i), 3, i);
        	            owner.gifts.add(gift);
        	         }
        	      }
        	   } catch (JSONException ex) {
        	      ex.printStackTrace();
        	   }
         }

      // This relies on onShow having created giftAdapter and gifts before the request. Since
      // onShow attaches the adapter first, the else branch is the usual path.
      if(this.owner.giftListView.getAdapter() == null) {
         this.owner.giftListView.setAdapter(this.owner.giftAdapter);
      } else {
         this.owner.giftAdapter.setItems(this.owner.gifts);
         this.owner.giftAdapter.notifyDataSetChanged();
      }

      if(this.owner.giftAdapter.getCount() > 0) {
         this.owner.emptyView.setVisibility(View.GONE);
         this.owner.loadingView.setVisibility(View.GONE);
         this.owner.giftListView.setVisibility(View.VISIBLE);
      } else {
         this.owner.loadingView.setVisibility(View.GONE);
         this.owner.giftListView.setVisibility(View.GONE);
         this.owner.emptyView.setVisibility(View.VISIBLE);
      }

      return false;
   }
}
