/*
 * Handles a reply for GameAreainfoHeader: it marks the header loaded and closes its loading
 * dialog. On success it shows the aleady_follow_area toast, sets areaInfo.visible to 1, refreshes
 * the follow state and replaces AreaManager's stored areas with the returned data array.
 */
package com.selritra.mgassistant.view.gamearea;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;
import com.selritra.util.ToastUtil;

class HeaderResponseCallback extends ApiCallback {

		final GameAreainfoHeader owner;
		
		HeaderResponseCallback(GameAreainfoHeader owner){
			this.owner = owner;
		}
		
		@Override
		public boolean onResponse(JSONObject json, int error, String errorString,int id, boolean fromCache) {
			// Set first, so a LoadingTask that runs later sees loaded and opens no dialog.
			owner.loaded = true;
			if(owner.loadingDialog!=null&&owner.loadingDialog.isShowing()){
				owner.loadingDialog.dismiss();
			}
			if(json!=null&&error==0){
				ToastUtil.show(AppBootstrap.getResourceString(R.string.aleady_follow_area));
				owner.areaInfo.visible=1;
				owner.updateFollowState();
				JSONArray jsonArray = json.optJSONArray("data");
				if(jsonArray!=null){
					//清除并保存新数据
					if(AreaManager.getInstance().areas!=null){
						AreaManager.getInstance().areas.clear();
					}
					AreaManager.getInstance().parseAreas(jsonArray);
					AreaManager.getInstance().saveAreas(jsonArray);
					return true;
				}
			}else{
				ToastUtil.show(errorString);
			}
			return false;
		}
		
	}
