/*
 * Validates login, phone, email, code and registration input into ConfigItem results whose index
 * is 0 on success or a per-field failure code with a localized label. It also keeps the
 * singleton's login state: the current user, the previous uid, the friend count and the push flag.
 * The user object is shared with AccountManager and is persisted as JSON under "login_user" in two
 * SettingsStore copies, so either copy can restore the other.
 */
package com.selritra.service.logic;

import android.content.Context;
import android.content.res.Resources;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.db.DatabaseHelper;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.api.UserApi;
import com.selritra.util.StringUtil;
import com.selritra.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

	private static LoginManager instance;
	
	/**
	 * Every call, not only the first, overwrites userInfo with AccountManager's loginUser, so a
	 * user that loadLoginState sets on this instance is replaced by the next getInstance call.
	 */
	public static LoginManager getInstance(){
		if (instance == null) {
			instance = new LoginManager();
		}
		// AccountManager holds the logged-in user; this older copy shares its object.
		instance.userInfo = AccountManager.getInstance().loginUser;
		return instance;
	}
	
	/**
	 * Checks stop at the first failure, with name failures setting index -1 and password failures
	 * -2. Both inputs are trimmed first, so "  abc " counts as length 3 and fails the 4 to 44
	 * range.
	 */
	public static ConfigItem validateLogin(Context context, String name, String passwd) {
		
		if (name !=null)
			name = name.trim();
		if (passwd != null)
			passwd = passwd.trim();
		
		ConfigItem ruslt = new ConfigItem();
		
		try{		
			if( StringUtil.isEmpty( name )){
				ruslt.index = -1;
				ruslt.label = context.getResources().getString(R.string.login_name_null);
				
				return ruslt;
			}
			
			if( name.length() < 4 || name.length() > 44 ){
				ruslt.index = -1;
				ruslt.label = context.getResources().getString(R.string.login_name_no_exist);
				
				return ruslt;
			}
			
			//name cannot contain chinese characters.
			if( name.matches("[.@\\w]*[\u4E00-\u9FA5]+[.@\\w]*") ){
				ruslt.index = -1;
				ruslt.label = context.getResources().getString(R.string.login_name_no_exist);
				
				return ruslt;
			}
			
			// This is reached only with a trimmed name of 4 to 44 characters, so isValidAccount
			// never gets null here.
			if(!isValidAccount(context,name)){
				ruslt.index = -1;
				ruslt.label = context.getResources().getString(R.string.account_name_error);
				return ruslt;
			}
			
			if( StringUtil.isEmpty( passwd )){
				ruslt.index = -2;
				ruslt.label = context.getResources().getString(R.string.login_passwd_null);
				
				return ruslt;
			}
			
			if( passwd.length() < 6 || passwd.length() > 20 ){
				ruslt.index = -2;
				ruslt.label = context.getResources().getString(R.string.login_passwd_fail1);
				
				return ruslt;
			}
			
			//password cannot contain chinese characters.
			if( passwd.matches("[.@\\w]*[\u4E00-\u9FA5]+[.@\\w]*") ){
				ruslt.index = -2;
				ruslt.label = context.getResources().getString(R.string.login_passwd_fail2);
				
				return ruslt;
			}
			
			ruslt.index = 0;
		}catch(Resources.NotFoundException e){
		}
		
		// A missing string resource lands here after index is already set, so the caller still
		// gets the failure code, only without the label.
		return ruslt;
	}
	
	/**
	 * Accepts an optional +86 or 86 prefix followed by a 1 and ten more digits, e.g.
	 * 8612345678901. Any other all-digit string is rejected before the email check. The account
	 * must be non-null, because Pattern.matcher throws on null.
	 */
	public static boolean isValidAccount(Context context, String account) {
		Pattern mobile = Pattern.compile("^(\\+86|86)?1[0-9]{10}");
		Matcher m1 = mobile.matcher(account);
		if (m1.matches()) {
			return true;
		} 

		if (account.matches("[0-9]+")) {
			return false;
		}		
		if(!(isValidEmail(account))){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns index 1 for an empty value and 2 for one that fails the same mobile pattern as
	 * isValidAccount.
	 */
	public static ConfigItem validatePhone(Context context, String name) {
		if(name != null)
			name = name.trim();
		
		ConfigItem ruslt = new ConfigItem();
		
		try{
			if(StringUtil.isEmpty(name)) {
				ruslt.index = 1;
				ruslt.label = context.getResources().getString(R.string.phone_number_null);
				
				return ruslt;
			}
			 
			Pattern mobile = Pattern.compile("^(\\+86|86)?1[0-9]{10}");
			Matcher m = mobile.matcher(name);
			if (!m.matches()) {
				ruslt.index = 2;
				ruslt.label = context.getResources().getString(R.string.login_phone_name_fail);
				
				return ruslt;
			}
			
			ruslt.index = 0;
		}catch(Resources.NotFoundException e){
		}
		
		return ruslt;
	}


	/**
	 * Name failures use 5 for empty and 6 for a length outside 4 to 40 or a bad address. The
	 * password is then checked by validatePassword, and on failure its own ConfigItem, with index
	 * 7 or 8, is returned as is.
	 */
	public static ConfigItem validateEmailLogin(Context context, String name, String passwd) {
		
		if (name !=null)
			name = name.trim();
		if (passwd != null)
			passwd = passwd.trim();
		
		ConfigItem ruslt = new ConfigItem();
		
		try{		
			if( StringUtil.isEmpty( name )){
				ruslt.index = 5;
				ruslt.label = context.getResources().getString(R.string.login_name_null);
				
				return ruslt;
			}
			
			if( name.length() < 4 || name.length() > 40 ){
				ruslt.index = 6;
				ruslt.label = context.getResources().getString(R.string.login_email_name_fail1);
				
				return ruslt;
			}		
			
			if(!(isValidEmail(name))) {
				ruslt.index = 6;
				ruslt.label = context.getResources().getString(R.string.login_email_name_fail);
				
				return ruslt;
			}
			
			ConfigItem pwdResult = validatePassword(context, passwd);
			if(pwdResult.index != 0)
				return pwdResult;
			ruslt.index = 0;
		}catch(Resources.NotFoundException e){
		}
		
		return ruslt;
	}
	
	public static boolean isValidEmail(String email) {
		Pattern email1 = Pattern.compile("^[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]+" + 
				"@[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]*" +
				"\\.[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]*$"); 
		Matcher m1 = email1.matcher(email);
		
		if (m1.matches()) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Unlike the other validators, this one reads labels through AppBootstrap instead of the
	 * passed context. Index 3 means empty and 4 means the code contains a CJK run.
	 */
	public static ConfigItem validateCode(Context context, String code) {
		if(code != null)
			code = code.trim();
		
		ConfigItem ruslt = new ConfigItem();
		
		try{		
			if(StringUtil.isEmpty(code)) {
				ruslt.index = 3;
				ruslt.label = AppBootstrap.getResourceString(R.string.account_input_code_tip);
				
				return ruslt;
			}
			//code cannot contain chinese characters.
			if( code.matches("[.@\\w]*[\u4E00-\u9FA5]+[.@\\w]*") ){
				ruslt.index = 4;
				ruslt.label = AppBootstrap.getResourceString( R.string.account_code_format_error);
				
				return ruslt;
			}
			
			ruslt.index = 0;
		}catch(Resources.NotFoundException e){
		}
		
		return ruslt;
	}
	
	/**
	 * 验证注册的昵称和密码是否有效
	 * 
	 * @param context 活动上下文
	 * @return 验证结果: 7/8(无效密码), 9/10(无效昵称), 0(正常)
	 */
	public static ConfigItem validateRegister(Context context, String nick, String passwd) {

		if (nick != null)
			nick = nick.trim();
		if (passwd != null)
			passwd = passwd.trim();

		ConfigItem ruslt = new ConfigItem();

		try {
			
			//验证密码
			if (StringUtil.isEmpty(passwd)) {
				ruslt.index = 7;
				ruslt.label = context.getResources().getString(R.string.login_passwd_null);
				
				return ruslt;
			}

			// The whole password must be 6 to 20 ASCII letters, digits or listed punctuation, so
			// an inner space or any non-ASCII character fails, e.g. "abc 123" gives 8.
			if (!Pattern.compile("[a-zA-Z0-9`~!@#$%^&*()_+\\-=,./<>?;':\"\\[\\]{}\\\\|]{6,20}").matcher(passwd).matches()) {
				ruslt.index = 8;
				ruslt.label = context.getResources().getString(R.string.login_passwd_fail1);
				
				return ruslt;
			}

		
			//验证昵称
			if (StringUtil.isEmpty(nick)) {
				ruslt.index = 9;
				ruslt.label = context.getResources().getString(R.string.login_nick_name);
				return ruslt;
			} else {
				// Length comes from NetworkUtil.getLength, not String.length, and must be 1 to 12
				// by that measure.
				int nameLen = NetworkUtil.getLength(nick);
				if (nameLen < 1 || nameLen > 12) {
					ruslt.index = 10;
					ruslt.label = context.getResources().getString(R.string.login_nick_name_fail1);
					return ruslt;
				}
				ruslt.index = 0;
			}			

		} catch (Resources.NotFoundException e) {
		}

		return ruslt;
	}

	/**
	 * 验证密码是否有效
	 * 
	 * @param context 活动上下文
	 * @return 验证结果: 7/8(无效密码), 0(正常)
	 */
	public static ConfigItem validatePassword(Context context, String passwd) {

		if (passwd != null)
			passwd = passwd.trim();

		ConfigItem ruslt = new ConfigItem();

		try {
			
			//验证密码
			if (StringUtil.isEmpty(passwd)) {
				ruslt.index = 7;
				ruslt.label = context.getResources().getString(R.string.login_passwd_null);
				
				return ruslt;
			}

			if (!Pattern.compile("[a-zA-Z0-9`~!@#$%^&*()_+\\-=,./<>?;':\"\\[\\]{}\\\\|]{6,20}").matcher(passwd).matches()) {
				ruslt.index = 8;
				ruslt.label = context.getResources().getString(R.string.login_passwd_fail1);
				
				return ruslt;
			}

			ruslt.index = 0;
		} catch (Resources.NotFoundException e) {
		}

		return ruslt;
	}

	/**
	 * Falls back to the previous uid whenever isLoggedIn is false, which includes a user whose
	 * status is not 0.
	 */
	public long getUid(){
		return isLoggedIn() ? userInfo.uid : getPreUid();
	}
	
	/**
	 * Returns 0 when neither copy holds a value. A non-numeric stored value makes Long.parseLong
	 * throw NumberFormatException, which is not caught here.
	 */
	public long getPreUid(){
		long uid = 0;
		// read from one store and mirror the value into the other one
		String sUid = SettingsStore.getInstance().getCachedStringOrEmpty("pre_uid",false);
		if(sUid != null && sUid.length() > 0){
			SettingsStore.getInstance().saveBytes("pre_uid", sUid.getBytes());
			SettingsStore.getInstance().commit();
			uid = Long.parseLong(sUid);
		}else{
			sUid = SettingsStore.getInstance().getCachedStringOrEmpty("pre_uid",true);
			if(sUid != null && sUid.length() > 0){
				SettingsStore.getInstance().saveBytes("pre_uid", sUid.getBytes(), false);
				SettingsStore.getInstance().commit();
				uid = Long.parseLong(sUid);
			}
		}
		return uid;
	}
	
	/**
	 * Writes "mfcreuid" and both "pre_uid" copies, then commits once at the end. A null uid leaves
	 * all three untouched.
	 */
	public void saveUid(String sUId){
		if(sUId != null){
			SettingsStore.getInstance().putString("mfcreuid", String.valueOf(sUId));
			SettingsStore.getInstance().saveBytes("pre_uid", sUId.getBytes());
			SettingsStore.getInstance().saveBytes("pre_uid", sUId.getBytes(), false);
			SettingsStore.getInstance().commit();
		}
	}
	
	/**
	 * Returns the current user's session id, not a name, or an empty string when there is no user.
	 */
	public String getUserName(){
		return userInfo!= null ? userInfo.sessionId : "";
	}
	
	public String getAvatar(){
		return userInfo!= null ? userInfo.avatar : "";
	}
	
	/**
	 * Friend count defaults to 0 and push to true when nothing is stored.
	 */
	public void loadLoginState() {
		friendCount = SettingsStore.getInstance().getInt2("friend_count", 0);
		receivePush = SettingsStore.getInstance().getBoolean2("receive_push", true);
		// read from one store and mirror the value into the other one
		String sLogin = SettingsStore.getInstance().getCachedStringOrEmpty("login_user",false);
		if(sLogin != null && sLogin.length() > 0){
			// If the text is not valid JSON, the JSONObject constructor throws before userInfo is
			// replaced, so the previous user is kept, yet the text is still mirrored below.
			try {
				JSONObject user = new JSONObject(sLogin);
				userInfo = new UserInfo2();
				userInfo.fromJson(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SettingsStore.getInstance().saveBytes("login_user", sLogin.getBytes());
			SettingsStore.getInstance().commit();
		}else{
			sLogin = SettingsStore.getInstance().getCachedStringOrEmpty("login_user",true);
			if(sLogin != null && sLogin.length() > 0){
				SettingsStore.getInstance().saveBytes("login_user", sLogin.getBytes(), false);
				SettingsStore.getInstance().commit();
				try {
					JSONObject user = new JSONObject(sLogin);
					userInfo = new UserInfo2();
					userInfo.fromJson(user);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void saveFriendCount() {
		SettingsStore.getInstance().putInt( "friend_count", friendCount );
		SettingsStore.getInstance().commit();
	}

	public void savePushSetting() {
		SettingsStore.getInstance().putBoolean("receive_push", receivePush);
		SettingsStore.getInstance().commit();
	}
	
	/**
	 * With no user, empty strings go into both copies, which loadLoginState treats as absent, so
	 * it leaves userInfo untouched.
	 */
	public void saveLoginUser() {
	    if( userInfo != null ){
	    	String sLogin = userInfo.toJson().toString();
			SettingsStore.getInstance().saveBytes("login_user", sLogin.getBytes());
			SettingsStore.getInstance().saveBytes("login_user", sLogin.getBytes(), false);
			SettingsStore.getInstance().commit();
		} else {
			SettingsStore.getInstance().saveBytes("login_user", "".getBytes());
			SettingsStore.getInstance().saveBytes("login_user", "".getBytes(), false);
			SettingsStore.getInstance().commit();
		}
	}
	
	/**
	 * Needs a nonzero uid, a non-empty session id and status 0. isVerified needs the same with
	 * status 2, so the two are never both true.
	 */
	public boolean isLoggedIn() {
		return userInfo != null && userInfo.uid != 0 && !StringUtil.isEmpty(userInfo.sessionId) && userInfo.status == 0;
	}
	
	public boolean isVerified() {
		return userInfo != null && userInfo.uid != 0 && !StringUtil.isEmpty(userInfo.sessionId) && userInfo.status == 2;
	}
	
	/**
	 * The empty user is saved before 8194 is posted. refreshSession then asks for a new session,
	 * and its callback writes the new session id into this fresh user, shared with AccountManager. Friend counts and the
	 * push flag go back to their defaults and are saved.
	 */
	public void logout() {
		// Setting AccountManager.loginUser here keeps getInstance from reattaching the old user on
		// its next call.
		userInfo = new UserInfo2();
		AccountManager.getInstance().loginUser = userInfo;
		saveLoginUser();
		
		DatabaseHelper.getInstance().clearMessages();
		
		EventBus.getInstance().postEvent( 8194,0,0,null);
		refreshSession();
		
		// 8197 is posted only after both counts are zeroed and friendCount is saved.
		// newFriendCount is reset in memory only.
		friendCount = 0;
		newFriendCount = 0;
		saveFriendCount();
		EventBus.getInstance().postEvent( 8197,0,0,null);
		receivePush = true;
		savePushSetting();
		
	}
	
	public void refreshUserInfo() {
		if (isLoggedIn()) {
			AccountManager.getInstance().refreshUserInfo();
		}
	}
	
	public void refreshSession() {
		AccountManager.getInstance().fetchLoginUser();
	}
	
	public void fetchUnreadFriendRequests() {
		AccountManager.getInstance().refreshFriendCount();
	}
	
	/**
	 * Persisted under "receive_push" by savePushSetting and restored by loadLoginState.
	 */
	public boolean receivePush = true;
	public int newFriendCount = 0;
	/**
	 * Persisted under "friend_count" only when saveFriendCount is called.
	 */
	public int friendCount = 0;
	
	private LoginManager() {
		
	}
	
	public UserInfo2 userInfo = new UserInfo2();
}
