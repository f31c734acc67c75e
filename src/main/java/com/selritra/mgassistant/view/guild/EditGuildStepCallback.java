/*
 * First step of an edit that changed the avatar, banner, tag or description. On success, if the
 * game diff is not empty it chains an editGuildGames request answered by EditGameCallback. With no
 * game changes it closes the submit dialog, posts the update events and goes back. On failure it
 * closes the dialog and toasts the error.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.util.ToastUtil;

class EditGuildStepCallback extends ApiCallback{

	final GuildCreateView outer;

	EditGuildStepCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public boolean onResponse(JSONObject obj, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(errorCode == 0){
			if(outer.getAddGameIds().size()>0||outer.getDelGameIds().size()>0){
				GuildApi.getInstance().editGuildGames(outer.guild.guildId, outer.getAddGameIds(), outer.getDelGameIds(), new EditGameCallback(this));
			}
			else{
				if(outer.submitDialog!=null)
					outer.submitDialog.dismiss();

				EventBus.getInstance().postEvent(12306, 0, 0,outer.guild);
				EventBus.getInstance().postEvent(12305, 0, 0, null);

				outer.goBack();
			}
		}
		else{
			if(outer.submitDialog!=null)
				outer.submitDialog.dismiss();
			ToastUtil.show(errorMsg);
		}
		return false;
	}

}
