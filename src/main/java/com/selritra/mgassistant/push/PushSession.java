/*
 * Process-wide singleton holding the current user's info, the socket URL and the remote
 * APICallback listeners. onJson forwards each incoming JSON to every listener with code 1.
 * broadcastRefresh sends code 0 with empty data, which PushClient treats as a cue to sync. The
 * user checks and getCurrentUid decide whether the push service connects.
 */
package com.selritra.mgassistant.push;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.chat.store.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSession implements JsonCallback {

	private static PushSession instance;

	private RemoteCallbackList listeners;
	private UserInfo2 info;
	private String url;
	
	private PushSession(){
		listeners = new RemoteCallbackList();
		info = new UserInfo2();
		url = "";
	}
	
	/**
	 * 获取实例对象
	 */
	public static PushSession getInstance(){
		if (instance == null){
			instance = new PushSession();
		}
		return instance;
	}
	
	/**
	 * 注册回调
	 */
	public void registerListener(APICallback l){
		listeners.register(l);
	}
	
	/**
	 * 更新用户信息
	 */
	public void updateUserInfo(String json) {
		// info is replaced before parsing, so malformed JSON leaves a fresh UserInfo2 instead of
		// keeping the previous user's data.
		info = new UserInfo2();
		try {
			JSONObject o = new JSONObject(json);
			info.fromJson(o);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onJson(JSONObject json) {
		try{
			if (json != null){
				if (listeners != null) {
					// beginBroadcast is paired with finishBroadcast below. A RemoteException from
					// one listener is caught per item, so the remaining listeners still receive
					// the JSON.
					int n = listeners.beginBroadcast();
					for (int i = 0; i < n; i++) {
						APICallback l = (APICallback) listeners.getBroadcastItem(i);
						try {
							l.onApiResult(1,json.toString());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					listeners.finishBroadcast();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 注销监听
	 */
	public void unregisterListener(APICallback l) {
		listeners.unregister(l);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * This check and isSpecialUser both need a non-zero uid and a non-empty session id. They
	 * differ only in status: 0 here and 2 there.
	 */
	public boolean isNormalUser() {
		return info != null
				&& info.uid != 0
				&& !HtmlEntities.isEmptyOrNull(info.sessionId)
				&& info.status == 0;
	}
	
	public boolean isSpecialUser(){
		return info != null
				&& info.uid != 0
				&& !HtmlEntities.isEmptyOrNull(info.sessionId)
				&& info.status == 2;
	}

	/**
	 * Reads the cached pre_uid with false, then with true. Whichever read yields text is saved
	 * back as bytes and committed before parsing, so a non-numeric value throws
	 * NumberFormatException. Returns 0 when neither read yields text.
	 */
	public long getPreUid() {
		String uid = SettingsStore.getInstance().getCachedStringOrEmpty(
				"pre_uid", false);
		if (uid != null && uid.length() > 0){
			SettingsStore.getInstance().saveBytes("pre_uid", uid.getBytes());
			SettingsStore.getInstance().commit();
			return Long.parseLong(uid);
		}else{
			uid = SettingsStore.getInstance().getCachedStringOrEmpty("pre_uid", true);
			if (uid != null && uid.length() > 0){
				SettingsStore.getInstance().saveBytes("pre_uid", uid.getBytes(),false);
				SettingsStore.getInstance().commit();
				return Long.parseLong(uid);
			}else{
				return 0;
			}
		}
	}

	/**
	 * For example, a normal user with uid 42 gets 42, while a status-2 user falls back to the
	 * stored pre_uid.
	 */
	public long getCurrentUid() {
		return isNormalUser() ? info.uid : getPreUid();
	}

	public String getUrl() {
		return url;
	}

	public void broadcastRefresh() {
		try{
			if (listeners != null) {
				int n = listeners.beginBroadcast();
				for (int i = 0; i < n; i++) {
					APICallback l = (APICallback) listeners.getBroadcastItem(i);
					try {
						l.onApiResult(0,"");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				listeners.finishBroadcast();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
