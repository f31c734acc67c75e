/*
 * Stores the data array of a successful reply through AreaManager.saveAreas and returns true. On a
 * non-zero status or a null reply it empties the areas list and returns false.
 */
package com.selritra.service.logic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class NotGamesCallback extends ApiCallback {
    final AreaManager owner;

    NotGamesCallback(AreaManager instance){
        owner = instance;
    }

    @Override
    public boolean onResult(JSONObject response, int statusCode, String errMessage, int msgStatus, boolean autoRedirect) {
        // Makes sure areas exists, so the clear in the failure branch cannot hit null.
        if(owner.areas == null){
            owner.areas = new ArrayList();
        }
        if(response != null && statusCode == 0){
            JSONArray data = response.optJSONArray("data");
            owner.saveAreas(data);
            return true;
        } else {
            owner.areas.clear();
            return false;
        }
    }

}
