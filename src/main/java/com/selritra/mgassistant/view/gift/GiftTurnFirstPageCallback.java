/*
 * Handles the response for the first page (offset 0) of the gift-turn list, which GiftTurnView
 * requests on show and on pull-to-refresh. On success it replaces the view's shared data list with
 * parsed ActivityInfo entries and decides from the page size whether more pages can load. Whatever
 * the result, it then attaches or refreshes the adapter, hides the loading indicator and shows
 * either the list or the empty view.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ActivityInfo;

class GiftTurnFirstPageCallback extends ApiCallback {
	final GiftTurnView turnView;
	GiftTurnFirstPageCallback(GiftTurnView GiftTurnView){
		turnView = GiftTurnView;
	}
	
	@Override
	public boolean onResponse(JSONObject obj, int errCode, String errInfo, int status,
			boolean succeed) {
		// Both list animations are stopped first, so the list doesn't keep spinning whatever the
		// outcome.
		turnView.listView.stopRefresh(new int[0]);
        turnView.listView.stopLoadMore();
        // On an error code the previous entries are kept and the paging state is left unchanged.
        if (errCode == 0) {
            turnView.data.clear();
            if(obj!=null){
            	try{
            		JSONArray jsonArray = obj.optJSONArray("data");
            		if(jsonArray!=null&&jsonArray.length()>0){
            			for(int i=0;i<jsonArray.length();i++){
                			JSONObject json = jsonArray.optJSONObject(i);
                			ActivityInfo item = new ActivityInfo(json);
                			turnView.data.add(item);
                		}
            		}
        			// A full page suggests more pages exist: with pageSize 10, a page of 10
        			// enables load-more and removes the spacer footer, while a page of 7 disables
        			// it and adds the spacer; footerAdded keeps the footer from being added or
        			// removed twice.
        			if (jsonArray != null && jsonArray.length() >= GiftTurnView.pageSize) {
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
            	}catch(Exception e){}
            }
        }
		
		// show2 normally creates and attaches the adapter; these checks cover the case where it is
		// missing or not yet attached.
		if(turnView.adapter==null){
			turnView.adapter = new GiftTurnAdapter(turnView);
        	turnView.adapter.setItems(turnView.data);
        }
        if(turnView.listView.getAdapter()==null)
        	turnView.listView.setAdapter(turnView.adapter);
        else
        	turnView.adapter.notifyDataSetChanged();
        
        turnView.loadingView.setVisibility(View.GONE);
        
        // An empty list, including one left empty by a failed request, shows the empty view with
        // its retry button.
        if(turnView.data.size()>0){
        	turnView.emptyView.setVisibility(View.GONE);
        	turnView.listView.setVisibility(View.VISIBLE);
        }else{
        	turnView.listView.setVisibility(View.GONE);
        	turnView.emptyView.setVisibility(View.VISIBLE);
        }
		return false;
	}

}
