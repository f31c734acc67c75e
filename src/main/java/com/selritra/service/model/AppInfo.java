/*
 * Holds one app entry built from a JSON object, where missing keys fall back to org.json defaults
 * (0 or ""). The source is taken from the caller's argument, not from the JSON.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class AppInfo {
    public long id;
    public String name;
    public String icon;
    public String image;
    public String description;
    public String downloadUrl;
    public String packageName;
    public String version;
    public String versionCode;
    public int type;
    public String source;
    /** Download state from the download events (0 loading, 1 done, 6 failed); -1 none yet. */
    public int status = -1;
    /** Percent of the running download, as the download event gives it. */
    public String processProgress;

    /**
     * With a null object every field keeps its default, including source, which stays null even
     * when local_source is given.
     */
    public AppInfo(JSONObject jsonObject,String local_source){
        if (jsonObject != null){
            id = jsonObject.optLong("id");
            name = jsonObject.optString("name");
            icon = jsonObject.optString("icon");
            image = jsonObject.optString("image");
            description = jsonObject.optString("description");
            downloadUrl = jsonObject.optString("download_url");
            packageName = jsonObject.optString("package_name");
            version = jsonObject.optString("version");
            // The version code is kept as a string and is not parsed, so any non-numeric text the
            // server sends is kept as it is.
            versionCode = jsonObject.optString("version_code");
            type = jsonObject.optInt("type");
            source = local_source;
        }

    }
}
