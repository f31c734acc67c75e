/*
 * Holds sharing data read from a JSON object: a name, a sign, a title, a description, an image and
 * a URL.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * Every field starts as "", and missing keys also give "" through optString, so no field here is
 * ever null unless set so by code.
 */
public class ShareInfo
{
	public String name="";
	public String sign="";
    public String title = "";
    public String description = "";
    public String img = "";
    public String url = "";

    public ShareInfo()
    {

    }

    public ShareInfo(JSONObject json)
    {
        if (json != null)
        {
        	name=json.optString("name");
        	sign=json.optString("sign");
            title = json.optString("title");
            description = json.optString("description");
            img = json.optString("img");
            url = json.optString("url");
        }
    }
}
