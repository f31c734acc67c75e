/*
 * Default callback for PromoApi.loadActive(); it keeps the owning PromoApi and returns false from
 * onResponse without reading the reply.
 */
package com.selritra.service.api;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class ActiveCallback extends ApiCallback{
	final PromoApi owner;

	ActiveCallback(PromoApi owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onResponse(JSONObject json, int responseCode,
			String message, int cache, boolean isSuccess) {
		return false;
	}
}
