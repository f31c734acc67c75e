/*
 * Handles the single upcoming-list response, which GiftUpcomingView requests on show, on
 * pull-to-refresh and on its refresh events. On success it replaces the view's shared data list
 * with parsed GameDemand entries. Whatever the result, it then attaches or refreshes the adapter,
 * hides the loading indicator and shows the list or the empty view. There is no paging for this
 * list.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GameDemand;

class GiftUpcomingFirstPageCallback extends ApiCallback {
	final GiftUpcomingView upcomingView;
	GiftUpcomingFirstPageCallback(GiftUpcomingView GiftUpcomingView){
		this.upcomingView = GiftUpcomingView;
	}
	
	@Override
	public boolean onResponse(JSONObject obj, int errCode, String errInfo, int status,
			boolean succeed) {
		// Both list animations are stopped first, so a failed request doesn't leave them running.
		upcomingView.listView.stopRefresh(new int[0]);
        upcomingView.listView.stopLoadMore();

        // An error code keeps the previous entries on screen.
        if (errCode == 0) {
            upcomingView.data.clear();
            if(obj!=null){
            	try{
            		JSONArray jsonArray = obj.optJSONArray("data");
            		if(jsonArray!=null&&jsonArray.length()>0){
            			for(int i=0;i<jsonArray.length();i++){
                			JSONObject json = jsonArray.optJSONObject(i);
                			GameDemand item = new GameDemand(json);
                			upcomingView.data.add(item);
                		}
            		}
            	}catch(Exception e){}
            }
        }
		
		// show2 creates the adapter but doesn't attach it, so setAdapter usually happens here on
		// the first response.
		if(upcomingView.adapter==null){
			upcomingView.adapter = new GiftUpcomingAdapter(upcomingView);
        	upcomingView.adapter.setItems(upcomingView.data);
        }
        if(upcomingView.listView.getAdapter()==null)
        	upcomingView.listView.setAdapter(upcomingView.adapter);
        else
        	upcomingView.adapter.notifyDataSetChanged();
        
        upcomingView.loadingView.setVisibility(View.GONE);
        
        // A failed first load leaves data empty, which brings up the empty view with its retry
        // button.
        if(upcomingView.data!=null&&upcomingView.data.size()>0){
        	upcomingView.emptyView.setVisibility(View.GONE);
        	upcomingView.listView.setVisibility(View.VISIBLE);
        }else{
        	upcomingView.listView.setVisibility(View.GONE);
        	upcomingView.emptyView.setVisibility(View.VISIBLE);
        }
		return false;
	}

}
