/*
 * Handles each further page of the gift-turn list, which GiftTurnView.onLoadMore requests with the
 * current data size as offset. Unlike the first-page callback, it appends parsed ActivityInfo
 * entries to the shared data list instead of replacing them, and it leaves the loading, empty and
 * list visibility unchanged.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ActivityInfo;

class GiftTurnMorePageCallback extends ApiCallback {
	final GiftTurnView turnView;
	GiftTurnMorePageCallback(GiftTurnView GiftTurnView){
		this.turnView = GiftTurnView;
	}
	
	@Override
	public boolean onResponse(JSONObject obj, int errCode, String errInfo, int status,
			boolean succeed) {
		turnView.listView.stopRefresh(new int[0]);
        turnView.listView.stopLoadMore();
        // On an error or a missing body, data and footer state stay as they were, so load-more
        // remains enabled and the user can try again.
        if (errCode == 0 && obj != null) {
        	try{
        		JSONArray jsonArray = obj.optJSONArray("data");
        		if(jsonArray!=null&&jsonArray.length()>0){
        			for(int i=0;i<jsonArray.length();i++){
            			JSONObject json = jsonArray.optJSONObject(i);
            			ActivityInfo item = new ActivityInfo(json);
            			turnView.data.add(item);
            		}
        			// Same rule as the first page: with pageSize 10, a page of 10 keeps load-more
        			// on, and a page of 4 marks the end of the list.
        			if (jsonArray.length() >= GiftTurnView.pageSize) {
        	            turnView.listView.setPullLoadEnable(true);
        	            turnView.listView.setAutoLoadEnable(true);
	                    if(turnView.footerAdded){
	                    	turnView.listView.removeFooterView(turnView.footerPlaceholder);
	                    	turnView.footerAdded = false;
	                    }
        			}else{
        	            turnView.listView.setPullLoadEnable(false);
        	            turnView.listView.setAutoLoadEnable(false);
	                    if(!turnView.footerAdded){
	                    	turnView.listView.addFooterView(turnView.footerPlaceholder, null, false);
	                    	turnView.footerAdded = true;
	                    }
        			}
        		}else{
    	            // An empty or missing array also marks the end: load-more is turned off and
    	            // the spacer footer is added once.
    	            turnView.listView.setPullLoadEnable(false);
    	            turnView.listView.setAutoLoadEnable(false);
                    if(!turnView.footerAdded){
                    	turnView.listView.addFooterView(turnView.footerPlaceholder, null, false);
                    	turnView.footerAdded = true;
                    }
        		}
        	}catch(Exception e){}
        }
        
        // Adapter creation and attachment mirror the first-page callback, so appended rows appear
        // through notifyDataSetChanged.
        if(turnView.adapter==null){
			turnView.adapter = new GiftTurnAdapter(turnView);
        	turnView.adapter.setItems(turnView.data);
        }
        if(turnView.listView.getAdapter()==null)
        	turnView.listView.setAdapter(turnView.adapter);
        else
        	turnView.adapter.notifyDataSetChanged();
		return false;
	}

}
