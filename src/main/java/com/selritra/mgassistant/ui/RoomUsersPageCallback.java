/*
 * Handles one page of public chat-room members. Each ChatUser in data.users becomes a UserInfo2
 * appended to the owning page's list. data.count, the total number of members, decides whether the
 * load-more footer stays. The callback then attaches or refreshes the adapter and switches between
 * the list and the empty view.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

class RoomUsersPageCallback extends ResponseCallback {
    final RoomUserListView owner;

    RoomUsersPageCallback(RoomUserListView view) {
        owner = view;
    }

    @Override
	public void onResult(int result, JSONObject o) {

    	// Called before checking the result, so a failed page still ends the list's loading state.
    	owner.userList.finishLoading();

    	if(result == 0) {
    		
    		JSONObject content;
    		int count;
    		JSONArray array;
    		
    		content = o.optJSONObject("data");
    		
			if(content != null) {
				
				// optInt returns 0 when count is missing, which makes the check below remove the
				// footer.
				count = content.optInt("count");
				
				array = content.optJSONArray("users");
				
				if (array != null && array.length() > 0) {
					
					for (int i = 0; i < array.length(); i++) {
						
						UserInfo2 info = new UserInfo2();
						ChatUser user = new ChatUser(array.optJSONObject(i));
						
						info.uid = user.id;
						info.avatar = user.avatar;
						info.type = user.userType;
						info.nickname = user.nickName;
						info.sex = user.gender;

						owner.users.add(info);
						
					}
					
					// The footer stays while the server reports more members than are loaded. For
					// example, count 75 with 60 loaded keeps it, while count 60 with 60 loaded
					// removes it.
					if (count > owner.users.size()) {
						owner.userList.addFooter();
					} else {
						owner.userList.removeFooter();
					}
					
				} else {
					// An empty page removes the footer, so load-more stops even if count says more
					// remain.
					owner.userList.removeFooter();					
				}					
    			       		
			}			
			
			
			// The adapter is attached and refreshed only on success. On error, the empty-view
			// check below still runs.
			if(owner.userList.getAdapter() == null){
				
				owner.userList.setAdapter(owner.userAdapter);
				
			}else{
						
				owner.userAdapter.notifyDataSetChanged();
				
			}					
    	}
		
		// This check runs for any result, so an error with an empty list shows the empty view,
		// while an error with earlier rows keeps the list.
		if(owner.userAdapter != null && owner.userAdapter.getCount() > 0){	
			
			owner.emptyView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.GONE);
			
		}
		else{
			
			owner.loadingView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
			
		}
    	
	}


}
