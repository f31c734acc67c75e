/*
 * Refreshes AreaManager's areas from a reply. Only when errorCode is 0 and the response holds a
 * "data" array are the old areas cleared, the array parsed and saved, and true returned; otherwise
 * nothing changes and false is returned.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftDealListHandler extends ApiCallback {
    final GiftDealDialog dialog;
    GiftDealListHandler(GiftDealDialog d){
    	this.dialog = d;
    }
	@Override
	public boolean onResponse(JSONObject response, int errorCode, String errorDesc, int tip, boolean doLogin) {
		if(response!=null&&errorCode == 0){
			JSONArray areaArray = response.optJSONArray("data");
        	if(areaArray != null){
        		if(AreaManager.getInstance().areas != null){
    				AreaManager.getInstance().areas.clear();
    			}
        		AreaManager.getInstance().parseAreas(areaArray);
        		AreaManager.getInstance().saveAreas(areaArray);
        		return true;
        	}
		}
		return false;
	}
}
