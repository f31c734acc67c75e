/*
 * Fills GiftDealDialog's recommendItems with GuildInfo objects built from the reply's data.guilds
 * array. The guild container is shown only when at least one guild was read, and the handler
 * returns false in every case.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class GuildListHandler extends ApiCallback {
    final GiftDealDialog dialog;

    GuildListHandler(GiftDealDialog d){
    	this.dialog = d;
    }
	@Override
	public boolean onResponse(JSONObject response, int errorCode, String errorDesc,
			int tip, boolean doLogin) {
		if(errorCode == 0&&response!=null){
			// The list is cleared before parsing, so an empty reply leaves no old guilds behind.
			dialog.recommendItems.clear();//清空数据
			try{
				JSONObject data = response.optJSONObject("data");
				JSONArray ary = data.optJSONArray("guilds");
				if(ary != null&&ary.length() > 0){
					for(int i=0;i < ary.length();i++){
						GuildInfo info = new GuildInfo(ary.optJSONObject(i));
						dialog.recommendItems.add(info);
					}
					dialog.guildContainer.setVisibility(View.VISIBLE);
					dialog.recommendView.bind(dialog, dialog.context, dialog.recommendItems);
				}else{
					dialog.guildContainer.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
				dialog.guildContainer.setVisibility(View.GONE);
			}
		}else{
			dialog.guildContainer.setVisibility(View.GONE);
		}
		return false;
	}
}
