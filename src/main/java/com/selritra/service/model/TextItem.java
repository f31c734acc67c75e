/*
 * Pairs a numeric id with text, read from the JSON id and text keys.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class TextItem {
	public long id = 0;
	public String text = "";
	
	public TextItem(){}
	
	public TextItem(JSONObject json){
		if(json!=null){
			this.id = json.optLong("id", 0);
			this.text = json.optString("text");
		}
	}
}
