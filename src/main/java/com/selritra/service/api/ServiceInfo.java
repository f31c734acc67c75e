package com.selritra.service.api;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Base URLs of the servers. They are read from the asset "server.properties" (key=value lines,
 * keys named as the fields below plus "base"). A missing key is derived from "base", e.g.
 * userUrl = base + "/user/"; searchPageUrl and searchAreasUrl are only overrides and stay empty.
 */
public class ServiceInfo {
	public static final String ASSET_NAME = "server.properties";

	public static String base;
	public static String guildUrl;
	public static String libaoUrl;
	public static String userUrl;
	public static String feedUrl;
	public static String mgaUrl;
	public static String activityUrl;
	public static String friendUrl;
	public static String taskUrl;
	public static String chatUrl;
	public static String userConfigUrl;
	public static String mcssUrl;
	public static String toolsUrl;
	public static String reportUrl;
	public static String forgetPwdWebUrl;
	public static String gongLueUrl;
	public static String weixinApiUrl;
	public static String searchPageUrl;
	public static String searchAreasUrl;
	/** RSA public modulus (hex) the server decrypts log in and register with; null: UserApi's own. */
	public static String rsaModulus;

	private static ServiceInfo instance;

	private ServiceInfo() {
	}

	public static synchronized ServiceInfo getInstance() {
		if (instance == null) {
			instance = new ServiceInfo();
		}
		return instance;
	}

	static {
		if (AppBootstrap.application != null) {
			getInstance().refresh();
		}
	}

	/**
	 * Reads the setting again from the assets.
	 */
	public synchronized void refresh() {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = AppBootstrap.application.getAssets().open(ASSET_NAME);
			props.load(in);
		} catch (Exception e) {
			Logger.logError("ServiceInfo", "cannot read " + ASSET_NAME, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		base = trimSlash(props.getProperty("base"));
		guildUrl = url(props, "guildUrl", "/guild/");
		libaoUrl = url(props, "libaoUrl", "/libao/");
		userUrl = url(props, "userUrl", "/user/");
		feedUrl = url(props, "feedUrl", "/feed/");
		mgaUrl = url(props, "mgaUrl", "/mga/");
		activityUrl = url(props, "activityUrl", "/activity/");
		friendUrl = url(props, "friendUrl", "/friend/");
		taskUrl = url(props, "taskUrl", "/task/");
		userConfigUrl = url(props, "userConfigUrl", "/userconfig/");
		mcssUrl = url(props, "mcssUrl", "/mcss/");
		toolsUrl = url(props, "toolsUrl", "/tools/");
		reportUrl = url(props, "reportUrl", "/report/");
		forgetPwdWebUrl = url(props, "forgetPwdWebUrl", "/user/forget_pwd");
		gongLueUrl = url(props, "gongLueUrl", "/gonglue/");
		weixinApiUrl = url(props, "weixinApiUrl", "/weixin/");
		searchPageUrl = props.getProperty("searchPageUrl");
		searchAreasUrl = props.getProperty("searchAreasUrl");
		chatUrl = props.getProperty("chatUrl");
		rsaModulus = props.getProperty("rsaModulus");
		if (chatUrl == null && base != null) {
			// the chat socket listens on the same host: http -> ws, https -> wss
			chatUrl = (base.startsWith("https") ? "wss" : "ws")
					+ base.substring(base.indexOf(':')) + "/chat";
		}
	}

	private static String url(Properties props, String key, String path) {
		String value = props.getProperty(key);
		if (value == null && base != null) {
			value = base + path;
		}
		return value;
	}

	private static String trimSlash(String url) {
		while (url != null && url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * Joins a base URL and a path with exactly one "/" between them.
	 */
	public static String joinPath(String base, String path) {
		if (base == null || base.length() == 0) {
			return path;
		}
		if (path == null || path.length() == 0) {
			return base;
		}
		boolean slashEnd = base.endsWith("/");
		boolean slashStart = path.startsWith("/");
		if (slashEnd && slashStart) {
			return base + path.substring(1);
		}
		if (!slashEnd && !slashStart) {
			return base + "/" + path;
		}
		return base + path;
	}

	/**
	 * Appends a query ("a=1&b=2") to a URL, after "?" or "&" as the URL needs.
	 */
	public static String appendQuery(String url, String query) {
		if (query == null || query.length() == 0) {
			return url;
		}
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + "&" + query;
	}
}
