/*
 * Holds the signed-in user and its related counters as one shared instance, and offers static
 * validators for account names, phone numbers, passwords, nicknames and verification codes. Each
 * validator trims its input and returns an ItemInfo whose itemId is 0 on success or a
 * method-specific error code, with itemName carrying a localized message. Account state is
 * persisted through SettingsStore: loadState reads it back and the save methods write it. The
 * login user and the previous uid are each written with both forms of saveBytes, so a later read
 * can fall back from one copy to the other. Network refreshes go through UserApi and FriendApi
 * with callbacks that write their results back into this instance, and logout resets the user,
 * friend counts, push flag and ads in turn.
 */
package com.selritra.service.logic;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;

import com.selritra.app.AppBootstrap;
import com.selritra.app.AppInfo;
import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.db.DatabaseHelper;
import com.selritra.service.api.FriendApi;
import com.selritra.service.api.PromoApi;
import com.selritra.service.api.UserApi;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; the callbacks and the sync thread keep a
 * reference to it and write its public fields directly.
 */
public class AccountManager {
	/**
	 * 登录用户信息
	 */
	public UserInfo2 loginUser = new UserInfo2();

	private static AccountManager instance;

	/**
	 * 新朋友数量的变化
	 */
	public int friendCountDelta = 0;

	/**
	 * 当前新朋友数量
	 */
	public int friendCount = 0;

	/**
	 * 是否接收推送
	 */
	public boolean receivePush = true;

	public long topGroupId = 0;

	/**
	 * The default accepts an optional +86 or 86 prefix followed by 1 and ten more digits, so the
	 * number itself is 11 digits; validatePhone may overwrite this field.
	 */
	public static String phonePattern = "^(\\+86|86)?1[0-9]{10}";

	/**
	 * Runs the checks in order and stops at the first failure: name problems give itemId -1,
	 * password problems give -2, and success gives 0. A name must be 4 to 44 characters after
	 * trimming and pass isValidAccount, and a password must be 6 to 20 characters.
	 */
	public static ItemInfo validateRegister(Context context, String name,
			String password) {

		if(name!=null)
		{
			name = name.trim();
		}
		if(password!=null)
		{
			password = password.trim();
		}
		ItemInfo result = new ItemInfo();
		try {
			if (HtmlEntities.isEmptyOrNull(name)) {
				result.itemId = -1;
				result.itemName = context.getResources().getString(
						R.string.register_error_uid_empty);
			} else if (name.length() < 4 || name.length() > 44) {
				result.itemId = -1;
				result.itemName = context.getResources().getString(
						R.string.register_error_uid_invalid);
			}
			else if (name.matches("[.@\\w]*[\u4e00-\u9fa5]+[.@\\w]*")) {
				// matches() needs the whole name to be ASCII word characters, '.' or '@' around
				// one unbroken run of CJK ideographs, e.g. "ab中c" is rejected here.
				result.itemId = -1;
				result.itemName = context.getResources().getString(
						R.string.register_error_uid_invalid);//邮箱名不能包含中文
			} else if (!(isValidAccount(context, name))) {
				result.itemId = -1;
				result.itemName = context.getResources().getString(
						R.string.error_invalid_account);
			}
			else if (HtmlEntities.isEmptyOrNull(password)) {
				// Password checks are reached only after the name passes, so a bad name hides a
				// bad password.
				result.itemId = -2;
				result.itemName = context.getResources().getString(
						R.string.login_error_password_empty);
			} else if (password.length() < 6 || password.length() > 20) {
				result.itemId = -2;
				result.itemName = context.getResources().getString(
						R.string.error_password_format_incorrect);
			}
			else if (password.matches("[.@\\w]*[\u4e00-\u9fa5]+[.@\\w]*")) {
				result.itemId = -2;
				result.itemName = context.getResources().getString(
						R.string.register_error_password_invalid);//密码不能包含中文
			} else {
				// Every check passed; itemName is not assigned on this path.
				result.itemId = 0;
			}
		} catch (Resources.NotFoundException e) {
		}
		// If a message resource is missing, the catch leaves itemId already set and itemName
		// unset, so callers can still branch on itemId; the other validators behave the same way.
		return result;
	}
	
	private AccountManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Accepts a phone number matching the fixed +86 pattern, or else an address accepted by
	 * isEmail. The pattern is a literal here, so this check is unaffected when validatePhone
	 * changes the phonePattern field.
	 */
	public static boolean isValidAccount(Context context, String accountName) {
		boolean result = false;
		String phoneNo = accountName;
		Pattern phonePattern = Pattern.compile("^(\\+86|86)?1[0-9]{10}");
		result = phonePattern.matcher(phoneNo).matches();

		if (!result) {
			String emailAddress = accountName;
			// An all-digit string that failed the phone test is rejected without the email test,
			// e.g. "12345".
			if (emailAddress.matches("[0-9]+")) {
				result = false;
			} else {// 如果账户名不是有效的 电子邮箱 或手机号,返回false
				result = isEmail(emailAddress);//邮箱地址验证
			}

		}
		return result;
	}

	/**
	 * Returns itemId 1 for an empty number, 2 when it does not match phonePattern, and 0
	 * otherwise.
	 */
	public static ItemInfo validatePhone(Context context, String telNumber) {
		ItemInfo itemInfo = new ItemInfo();
		
		// For versions ending in TW, the static field becomes a +886/886 then 09 plus eight digits
		// pattern, and it stays that way for all later calls in the process.
		if(AppInfo.version.endsWith("TW")) {
			phonePattern="^(\\+886|886)?09[0-9]{8}";
		}
		
		if (telNumber != null)
			telNumber = telNumber.trim();

		try {
			/** 手机号控制 **/
			if(HtmlEntities.isEmptyOrNull(telNumber)) {
				itemInfo.itemId=1;
				itemInfo.itemName = context.getResources().getString(
						R.string.error_telnumber_empty);
			}
			else if(!Pattern.compile(AccountManager.phonePattern).matcher(telNumber).matches()) {
				itemInfo.itemId=2;
				itemInfo.itemName = context.getResources().getString(
						R.string.error_telnumber_length);
			}
			else {
				itemInfo.itemId=0;
			}
		} catch (Resources.NotFoundException e) {
		}
		return itemInfo;
	}

	/**
	 * Returns itemId 3 when the code is empty, 4 when it holds Chinese characters, and 0 otherwise.
	 */
	public static ItemInfo checkVerifyCode(Context context, String code) {
		if (code != null)
			code = code.trim();
		ItemInfo itemInfo = new ItemInfo();
		try {
			if (HtmlEntities.isEmptyOrNull(code)) {
				itemInfo.itemId = 3;
				itemInfo.itemName = context.getResources().getString(
						R.string.account_input_code_tip);
			} else if (code.matches("[.@\\w]*[\u4e00-\u9fa5]+[.@\\w]*")) {
				itemInfo.itemId = 4;
				itemInfo.itemName = context.getResources().getString(
						R.string.account_code_format_error);
			} else {
				itemInfo.itemId = 0;
			}
		} catch (Resources.NotFoundException e) {
		}
		return itemInfo;
	}

	/**
	 * itemId 5 means an empty name, and 6 means a name outside 4 to 40 characters or one isEmail
	 * rejects. After that, validatePassword's 7 or 8 is returned as is, otherwise 0.
	 */
	public static ItemInfo validateEmailLogin(Context context, String name,
			String password) {
		

		if(name!=null){
			name = name.trim();
		}
		if(password!=null){
			password = password.trim();
		}
		ItemInfo result = new ItemInfo();
		try {
			if (HtmlEntities.isEmptyOrNull(name)) {
				result.itemId = 5;
				result.itemName = context.getResources().getString(
						R.string.register_error_uid_empty);
			} else if (name.length() < 4 || name.length() > 40){
				result.itemId = 6;
				result.itemName = context.getResources().getString(
						R.string.register_error_uid_length);
			} 
			else if (!AccountManager.isEmail(name) ) {
				result.itemId = 6;
				result.itemName = context.getResources().getString(
						R.string.login_error_email_invalid);
			} else {
				ItemInfo passwordResult = validatePassword(context, password);
				if(passwordResult.itemId!=0) {
					return passwordResult;
				}
				result.itemId = 0;
			}
		} catch (Resources.NotFoundException e) {
		}
		return result;

	}

	public static boolean isEmail(String emailAddress) {
		Pattern passwordPattern = Pattern
				.compile("^[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]+@[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]*\\.[\\.A-Za-z0-9_\\!\\#\\$\\%\\*/\\?\\|\\^\\{\\}`~&'\\+\\-=]*$");
		final Matcher m = passwordPattern.matcher(emailAddress);
		return m.matches();
	}

	/**
	 * Returns 3 for an empty nickname, 4 for the same CJK pattern used in validateRegister, and 0
	 * otherwise; its messages come from AppBootstrap, not from the context argument.
	 */
	public static ItemInfo validateNickname(Context context, String nickname) {
		
		if(nickname!=null){
			nickname	=	nickname.trim();
		}
		ItemInfo result = new ItemInfo();
		try {
			if (HtmlEntities.isEmptyOrNull(nickname)) {
				result.itemId = 3;
				result.itemName = AppBootstrap.getResourceString(R.string.error_nickname_length12);
			} 
			else if (nickname.matches("[.@\\w]*[\u4e00-\u9fa5]+[.@\\w]*")) {
				result.itemId=4;
				result.itemName = AppBootstrap.getResourceString(R.string.error_nickname_invalid);// 昵称不能包含中文
			}
			else {
				result.itemId = 0;
			}
		} catch (Resources.NotFoundException e) {
		}
		return result;
	} 


	/**
	 * The password is checked first (7 if empty, 8 if not 6 to 20 ASCII letters, digits or listed
	 * symbols), and only then the name (9 if empty, 10 if NetworkUtil.getCharLength falls outside
	 * 1 to 12).
	 */
	public static ItemInfo validateNameAndPassword(Context context,
			String name, String password) {
		if(name!=null){
			name = name.trim();
		}
		if(password!=null){
			password = password.trim();
		}
		ItemInfo itemInfo = new ItemInfo();
		try {

			/** 密码控制 **/
			if(HtmlEntities.isEmptyOrNull(password)) {
					itemInfo.itemId = 7;
					itemInfo.itemName = context.getResources().getString(
							R.string.login_error_password_empty);//密码不能为空
				}
			else if(!Pattern.compile("[a-zA-Z0-9`~!@#$%^&*()_+\\-=,./<>?;':\"\\[\\]{}\\\\|]{6,20}").matcher(password).matches()) {
				// The whole password must match, so "abc def" fails on its inner space and "abc12"
				// fails for being 5 long.
				itemInfo.itemId = 8;
				itemInfo.itemName = context.getResources().getString(
						R.string.error_password_format_incorrect);//密码只允许英文，数字和特殊符号组合，6-20位
			}
			else if(HtmlEntities.isEmptyOrNull(name))  {		
				itemInfo.itemId = 9;
				itemInfo.itemName = context.getResources().getString(
						R.string.register_error_nickanme_empty);
			}
			else {
				
				int nameLength = NetworkUtil.getCharLength(name);
				if (nameLength < 1 || nameLength > 12){
					itemInfo.itemId = 10;
					itemInfo.itemName = context.getResources().getString(
							R.string.tips_register_name_error);
				}
				else {
					itemInfo.itemId=0;
				}
			}
		} catch (Resources.NotFoundException e) {
		}
		return itemInfo;
	}
	/**
	 * Uses the same codes 7 and 8 as validateNameAndPassword, so validateEmailLogin can pass its
	 * result straight through.
	 */
	public static ItemInfo validatePassword(Context context,String password) {
		if(password!=null){
			password = password.trim();
		}
		ItemInfo itemInfo = new ItemInfo();
		try {
			
			if(HtmlEntities.isEmptyOrNull(password)) {
				itemInfo.itemId = 7;
				itemInfo.itemName = context.getResources().getString(
						R.string.login_error_password_empty);//密码不能为空
			}
		else if(
				!Pattern.compile("[a-zA-Z0-9`~!@#$%^&*()_+\\-=,./<>?;':\"\\[\\]{}\\\\|]{6,20}").matcher(password).matches()) {
			itemInfo.itemId = 8;
			itemInfo.itemName = context.getResources().getString(
					R.string.error_password_format_incorrect);//密码只允许英文，数字和特殊符号组合，6-20位
		}
		else {
			itemInfo.itemId=0;
		}
			

		} catch (Resources.NotFoundException e) {
		}
		return itemInfo;
	}
	
	// 设置置顶聊天组
	public void setTopGroupId(long groupId, boolean isTop){
		
		// Unpinning ignores groupId and stores 0, the same default loadState uses when the key is
		// absent.
		if(isTop){
			this.topGroupId = groupId;
			SettingsStore.getInstance().putLong("TOP_GROUP_ID", groupId);
			SettingsStore.getInstance().commit();
		}
		else {
			this.topGroupId = 0L;
			SettingsStore.getInstance().putLong("TOP_GROUP_ID", 0L);
			SettingsStore.getInstance().commit();
		}
	}
	/**
	 * Stores the uid text under "mfcreuid" and writes "pre_uid" with both the two-argument and the
	 * flag-false saveBytes before a single commit; a null uid writes nothing.
	 */
	public void savePreUid(String preUid) {
		if (preUid != null) {
			SettingsStore.getInstance().putString("mfcreuid",
					String.valueOf(preUid));
			SettingsStore.getInstance().saveBytes("pre_uid", preUid.getBytes());
			SettingsStore.getInstance().saveBytes("pre_uid",
					preUid.getBytes(), false);
			SettingsStore.getInstance().commit();
		}
	}

	/**
	 * Reads "pre_uid" with flag false and, on a hit, rewrites it with the two-argument saveBytes;
	 * otherwise it reads with flag true and rewrites any hit with flag false. Returns 0 when
	 * neither read has content; non-numeric content makes Long.parseLong throw
	 * NumberFormatException, which is not caught here.
	 */
	public long getPreUid() {
		
		long preUid = 0;
		String cachedContent = SettingsStore.getInstance()
				.getCachedStringOrEmpty("pre_uid", false);
		if (cachedContent != null && cachedContent.length() > 0) {
			SettingsStore.getInstance().saveBytes("pre_uid",
					cachedContent.getBytes());
			SettingsStore.getInstance().commit();

			preUid = Long.parseLong(cachedContent);

		} else {
			cachedContent = SettingsStore.getInstance()
					.getCachedStringOrEmpty("pre_uid", true);
			if (cachedContent != null && cachedContent.length() > 0) {
				SettingsStore.getInstance().saveBytes("pre_uid",
						cachedContent.getBytes(), false);
				SettingsStore.getInstance().commit();

				preUid = Long.parseLong(cachedContent);
			}
		}

		return preUid;
	}

	/**
	 * Restores friendCount, receivePush and topGroupId with defaults 0, true and 0. It then
	 * restores the login user from "login_user" using the same two-read fallback as getPreUid.
	 */
	public void loadState() {
		

		friendCount = SettingsStore.getInstance().getInt2("friend_count", 0);
		receivePush = SettingsStore.getInstance().getBoolean2("receive_push",
				true);
		topGroupId = SettingsStore.getInstance().getLong2("TOP_GROUP_ID", 0L);
		{	
			// loadLoginUser
			
			String cachedContent = SettingsStore.getInstance()
					.getCachedStringOrEmpty("login_user", false);
			if (cachedContent != null && cachedContent.length() > 0) {
				try {
					// A JSONException is only printed: if the constructor throws, loginUser keeps
					// its previous value, and the content is still re-saved.
					JSONObject jobj = new JSONObject(cachedContent);
					loginUser = new UserInfo2();
					loginUser.fromJson(jobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SettingsStore.getInstance().saveBytes("login_user",
						cachedContent.getBytes());
				SettingsStore.getInstance().commit();
			} else {
				cachedContent = SettingsStore.getInstance()
						.getCachedStringOrEmpty("login_user", true);
				if (cachedContent != null && cachedContent.length() > 0) {
					SettingsStore.getInstance().saveBytes("login_user",
							cachedContent.getBytes(), false);
					SettingsStore.getInstance().commit();
					try {
						JSONObject jobj = new JSONObject(cachedContent);
						loginUser = new UserInfo2();
						loginUser.fromJson(jobj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (isLoggedIn()) {
					// Reached only when neither read finds a stored user, so isLoggedIn tests
					// whatever loginUser already holds in memory.
					new AccountSyncThread(this).start();
				}
			}
			
		}

	}

	public void saveFriendCount() {
		
		SettingsStore.getInstance().putInt("friend_count", friendCount);
		SettingsStore.getInstance().commit();
		
	}

	public void saveReceivePush() {
	
		SettingsStore.getInstance().putBoolean("receive_push", receivePush);
		SettingsStore.getInstance().commit();
		
	}

	/**
	 * Writes the user's JSON with both saveBytes forms, then hands it to the push helper if one is
	 * set; a RemoteException is only printed.
	 */
	public void saveLoginUser() {
		

		if (loginUser != null) {
			String json = loginUser.toJson().toString();

			SettingsStore.getInstance().saveBytes("login_user", json.getBytes());
			SettingsStore.getInstance().saveBytes("login_user",
					json.getBytes(), false);
			SettingsStore.getInstance().commit();
			if (AppBootstrap.pushHelper != null) {
				try {
					AppBootstrap.pushHelper.pushUserInfo(loginUser.toJson()
							.toString());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null user is stored as an empty string, which the length checks in loadState treat
			// as no stored user.
			SettingsStore.getInstance().saveBytes("login_user", "".getBytes());
			SettingsStore.getInstance().saveBytes("login_user", "".getBytes(),
					false);
			SettingsStore.getInstance().commit();
		}
		
	}

	/**
	 * Needs a nonzero uid, a non-empty sessionId and status 0; isVerified is the same test with
	 * status 2, so the two never hold at once.
	 */
	public boolean isLoggedIn() {
		return loginUser != null
				&& loginUser.uid != 0
				&& !HtmlEntities.isEmptyOrNull(loginUser.sessionId)
				&& loginUser.status == 0;
	}

	public boolean isVerified() {
		return loginUser != null
				&& loginUser.uid != 0
				&& !HtmlEntities.isEmptyOrNull(loginUser.sessionId)
				&& loginUser.status == 2;
	}

	/**
	 * The fresh user is persisted, which also pushes it to the push helper, before messages are
	 * cleared and the event is posted. fetchLoginUser runs after that, and the push helper is
	 * unbound last.
	 */
	public void logout() {

		// A new UserInfo2 rather than null, so saveLoginUser stores its JSON instead of the empty
		// string.
		loginUser = new UserInfo2();
		saveLoginUser();
		DatabaseHelper.getInstance().clearMessages();
		EventBus.getInstance().postEvent(8194, 0, 0,
				null);

		fetchLoginUser();

		// 新朋友重置
		friendCount = 0;
		friendCountDelta = 0;
		saveFriendCount();
		EventBus.getInstance().postEvent(8197, 0,
				0, null);
		
		// 重置推送
		receivePush = true;
		saveReceivePush();

		AdRepository.getInstance().clear();
		
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.unbind();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Falls back to the previous uid when logged out, which is 0 if "pre_uid" holds nothing.
	 */
	public long getUserId() {

		return this.isLoggedIn() ? loginUser.uid : getPreUid();
	}

	public String getUserName() {
		return loginUser != null ? loginUser.sessionId : "";
	}

	public String getUserAvatar() {
		return loginUser != null ? loginUser.nickname : "";
	}

	/**
	 * Does nothing when logged out; UserInfoCallback may log out again on a non-zero status or a
	 * positive error code.
	 */
	public void refreshUserInfo() {
		if (isLoggedIn()) {
			UserApi.getInstance().checkLogin(new UserInfoCallback(this));
			PromoApi.getInstance().loadActive();
		}
	}

	/**
	 * Set before UserInitTask starts, so calls made while it is true start no second task; it is
	 * package-visible.
	 */
	boolean userFetching = false;

	public void fetchLoginUser() {
		if (!userFetching) {
			userFetching = true;
			new UserInitTask(this).execute();
		}
	}

	/**
	 * FriendCountCallback recomputes and saves friendCount and friendCountDelta from the reply.
	 */
	public void refreshFriendCount() {
		FriendApi.getInstance().listFriendRequests(new FriendCountCallback(this));
	}

	/**
	 * Goes through getUserId, so a logged-out request carries the previous uid; TopGroupCallback
	 * merges the reply into loginUser.
	 */
	public void fetchUserGroups() {
		UserApi.getInstance().getUserInfo(getUserId(), new TopGroupCallback(this));
	}

}
