package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the one-shot group-member list. Every user in data is parsed into a UserInfo2 and
 * appended to the owning page's user list. The load-more footer is removed, the adapter is
 * attached or refreshed, and the empty view is shown when no users exist.
 */
class RoomUserListCallback extends ApiCallback {
    final RoomUserListView owner;

    RoomUserListCallback(RoomUserListView view) {
        owner = view;
    }

	@Override
	public boolean onResponse(JSONObject jsonobject, int statusCode, String reason, int method_id, boolean is_cache) {
		
		// On error nothing is added, but the code below still runs, so the loading view is always
		// replaced by either the list or the empty view.
		if (statusCode == 0 && jsonobject != null)
		{	
			JSONArray array = jsonobject.optJSONArray("data");
			
			if (array != null && array.length() > 0) {
				
				for (int i = 0; i < array.length(); i++) {
					
					UserInfo2 info = new UserInfo2();
					info.fromJson(array.optJSONObject(i));
					
					owner.users.add(info);
					
				}
				
			}
			
		}
		
		// The group request returns the whole list in one response, so the load-more footer is
		// always removed.
		owner.userList.removeFooter();
		
		// The adapter is attached on the first response and only refreshed on later ones.
		if(owner.userList.getAdapter() == null){
			
			owner.userList.setAdapter(owner.userAdapter);
			
		}else{
					
			owner.userAdapter.notifyDataSetChanged();
			
		}	
		
		if(owner.userAdapter.getCount() > 0){	
			
			owner.emptyView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.GONE);
			
		}else{
			
			owner.loadingView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
			
		}
		
		return false;
	}
}
