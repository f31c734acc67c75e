/*
 * Holds the latest update details in static fields shared across the app. fromJson fills them from
 * a server reply, save writes them to SettingsStore, load reads them back, and hasNewerVersion
 * compares the stored versionCode with the installed build. load or fromJson has to run before
 * hasNewerVersion for the comparison to see real data.
 */
package com.selritra.mgassistant.update;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.log.Logger;
import com.selritra.util.AppInfoUtils;
import com.selritra.util.HtmlEntities;

import org.json.JSONObject;

public class UpdateInfo {
	public static boolean checked = false;
	public static String version = ""; 			//最新版本号码
	public static String versionCode = ""; 			//最新版本号的code
	public static String downloadUrl = "";
	/**
	 * -1 is the value both fromJson and load use when this field is absent.
	 */
	public static int forceUpdate = -1; 			// 是否强制更新
	public static String changelog = "";
	
	public static void save(){
		Logger.logInfo("update_info","saveUpdateinfo");
		SettingsStore.getInstance().putString("version", version);
		SettingsStore.getInstance().putString("version_code", versionCode);
		SettingsStore.getInstance().putString("download_url", downloadUrl);
		SettingsStore.getInstance().putInt("force_update", forceUpdate);
		SettingsStore.getInstance().putString("changelog", changelog);
		SettingsStore.getInstance().commit();
	}
	
	public static void fromJson(JSONObject json){
		if(json == null) return;
		
		try {
			// optString gives an empty string for a missing key, so absent fields blank out
			// earlier values instead of keeping them.
			version = json.optString("version");
			versionCode = json.optString("version_code");
			downloadUrl = json.optString("download_url");
			forceUpdate = json.optInt("force_update", -1);
			changelog = json.optString("changelog");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void load(){
		Logger.logInfo("update_info","loadUpdateinfo"); 
		// Keys and defaults mirror save and fromJson, so a store that was never saved yields empty
		// strings and -1.
		UpdateInfo.version = SettingsStore.getInstance().getString2("version", "");
		UpdateInfo.versionCode = SettingsStore.getInstance().getString2("version_code", "");
		UpdateInfo.downloadUrl = SettingsStore.getInstance().getString2("download_url", "");
		UpdateInfo.forceUpdate = SettingsStore.getInstance().getInt2("force_update", -1);
		UpdateInfo.changelog = SettingsStore.getInstance().getString2("changelog", "");
	}
	
	public static boolean hasNewerVersion(){
		int current_version =  AppInfoUtils.getVersionCode(AppBootstrap.application);
		Logger.logInfo("update_info","checkVersionCode current_version="+current_version+"  server_version="+UpdateInfo.versionCode);
		// Both must hold: an empty code or a non-positive installed version returns false. E.g.
		// installed 105 and stored "106" gives true; "abc" makes parseInt throw, which is caught
		// and yields false.
		if (!HtmlEntities.isEmptyOrNull(UpdateInfo.versionCode)
				&& current_version>0) {
            try {
            	int server_version = Integer.parseInt(UpdateInfo.versionCode) ;
            	if (server_version > current_version) {
					return true;
				}
            } catch (Exception e) {
                    e.printStackTrace();
            }
    	}
		
		return false;
	}
}
