/*
 * Receives area search results for GameAreaStrollView. It empties both lists, loads the data
 * object into them, redraws the list and caches that object under the view's key for the next
 * onShow.
 */
package com.selritra.mgassistant.view.gamearea;

import java.util.ArrayList;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class StrollResponseCallback extends ApiCallback{
		
		final GameAreaStrollView owner;
		
		StrollResponseCallback(GameAreaStrollView owner){
			this.owner = owner;
		}

		@Override
		public boolean onResponse(JSONObject jsonObject, int error, String errorString,int id, boolean isFromCache) {
			try{
				if(owner.renqiList==null){
					owner.renqiList = new ArrayList();
				}else{
					owner.renqiList.clear();
				}
				if(owner.haowanList==null){
					owner.haowanList = new ArrayList();
				}else{
					owner.haowanList.clear();
				}
				
				// On an error, a null reply or a missing data object, the lists stay empty, the
				// error text is shown and the cache is overwritten with an empty value.
				if(jsonObject!=null&&error==0){
					JSONObject json = jsonObject.optJSONObject("data");
					if(json!=null){
						owner.loadData(json);
						owner.refreshList();
						String oldValue =json.toString();
						SettingsStore.getInstance().saveBytes("GameAreaStrollView", oldValue.getBytes(), false);
						return true;
					}
				}
				ToastUtil.show(errorString);
				owner.refreshList();
				SettingsStore.getInstance().saveBytes("GameAreaStrollView", "".getBytes(), false);
				}catch(Exception e){
			}
			return false;
		}

	}
