/*
 * Refreshes the edit form with current guild details: a successful response with a "data" object
 * becomes a GuildInfo that refills the form; any other response leaves the form unchanged.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

class GuildInfoCallback extends ApiCallback{

	final GuildCreateView outer;
	GuildInfoCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public boolean onResponse(JSONObject obj, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(errorCode == 0&&obj!=null){
			JSONObject data = obj.optJSONObject("data");
			if(data!=null){
				GuildInfo info = new GuildInfo(data);
				outer.fillGuildInfo(info);
			}
		}
		return false;
	}

}
