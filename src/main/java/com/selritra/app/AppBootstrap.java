/*
 * Sets up process-wide state for the app. A static initializer picks the root folder on external
 * storage and derives every working path from it. initialize() then runs the start-up chain once
 * under a lock: it creates folders, reads the channel code, loads account, game and service state,
 * registers broadcast receivers and starts the push and overlay services. Most state is static and
 * shared, and application must be assigned before any method that calls it runs.
 */
package com.selritra.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.selritra.log.Logger;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.mgassistant.push.ChatService;
import com.selritra.mgassistant.push.PushService;
import com.selritra.mgassistant.push.PushServiceConnection;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.logic.MFReceiver;
import com.selritra.service.logic.PackageReceiver;
import com.selritra.service.logic.WatchdogManager;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppBootstrap
{
	/**
	 * Null by default; each use below throws NullPointerException until it has been assigned.
	 */
	public static Application application = null;
	/**
	 * Read when the class loads, before the static block uses it, because static initializers run
	 * in textual order.
	 */
	public static String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static String rootDir;

	public static String cacheDir;
	public static String chatDir;
	public static String imagesDir;
	public static String voicesDir;
	public static String errorDir;
	public static String toolsDir;
	public static String logsDir;
	public static boolean flag = false;
	public static String pending = null;
	public static final String nullValue = null;

	public static ChatService pushHelper = null;
	private static AppBootstrap instance = null;
	public static boolean debugMode = false;
	/**
	 * Set after the first pass of initialize(), even if a step in it threw, so that chain never
	 * runs twice through initialize().
	 */
	public static boolean initialized = false;
	private IntentFilter connectivityFilter;
	private MFReceiver connectivityReceiver;
	private PackageReceiver packageReceiver;
	private IntentFilter packageFilter;

	private AppBootstrap()
	{
	}

	public static synchronized AppBootstrap getInstance()
	{
		if (instance == null)
			instance = new AppBootstrap();
		return instance;
	}

	public static String getResourceString(int resourceId)
	{
		return application.getString(resourceId);
	}

	/**
	 * Enables PushService, starts it with the "com.chat.start" action and then binds through the
	 * shared PushServiceConnection. The bind is skipped while that connection reports connected,
	 * so repeated calls start the service again without rebinding; context is used only for the
	 * bind.
	 */
	public static void startPushService(Context context)
	{
		ComponentName cn = new ComponentName(AppBootstrap.application, PushService.class);

		PackageManager packageManager = AppBootstrap.application.getPackageManager();
		packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(AppBootstrap.application, PushService.class);
		intent.setAction("com.chat.start");
		AppBootstrap.application.startService(intent);

		if (PushServiceConnection.getInstance().connected == true) return;
		context.bindService(intent, PushServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
	}


	/**
	 * Each group sits in its own try block, so an exception on one path does not stop the later
	 * ones; existing folders are left as they are.
	 */
	public static void createDirectories()
	{
		try
		{
			File imagesFolder = new File(imagesDir);
			if (!imagesFolder.exists())
				imagesFolder.mkdirs();
			File voicesFolder = new File(voicesDir);
			if (!voicesFolder.exists())
				voicesFolder.mkdirs();
			File toolsFolder = new File(toolsDir);
			if (!toolsFolder.exists())
				toolsFolder.mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			File chatFolder = new File(chatDir);
			if (!chatFolder.exists())
				chatFolder.mkdirs();

			File appDataFolder = new File(AppConstants.appDataDir);
			if (!appDataFolder.exists())
				appDataFolder.mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			File imagesFolder = new File(imagesDir);
			if (!imagesFolder.exists())
				imagesFolder.mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			File cacheFolder = new File(cacheDir);
			if (!cacheFolder.exists())
				cacheFolder.mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			File logsFolder = new File(logsDir);
			if (!logsFolder.exists())
				logsFolder.mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Joins account, network, version and device fields into a query string, encodes its bytes
	 * with Base64Util and URL-encodes that as UTF-8. For example, uid 5 and name bob begin as
	 * "uid=5&sid=bob&cc=10000&pf=android&..." before encoding. An UnsupportedEncodingException
	 * yields an empty string.
	 */
	public static String buildUidParams()
	{
		String params = "uid=" + AccountManager.getInstance().getUserId();
		String encoded = "";
		params += "&sid=" + AccountManager.getInstance().getUserName();
		params += "&cc=" + AppInfo.channelCode;
		params += "&pf=android";
		params += "&cn=" + NetworkUtil.getNetworkType();
		params += "&cv=" + AppInfo.version;
		params += "&dt=" + DeviceInfo.deviceType;
		params += "&imei=" + DeviceInfo.imei;
		params += "&imsi=" + DeviceInfo.imsi;
		params += "&pn=" + DeviceInfo.packageName;
		Logger.logInfo("atom", "uid=" + AccountManager.getInstance().getUserId());

		try {
			encoded = com.selritra.util.Base64Util.encode(params.getBytes(), 0);
			encoded = URLEncoder.encode(encoded, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = "";
		}
		return encoded;
	}

	/**
	 * Encodes like buildUidParams but leaves out imei, imsi and pn, and prefixes "atom=" so the
	 * result can be appended to a query as is.
	 */
	public static String buildAtomParam()
	{
		String params = "uid=" + AccountManager.getInstance().getUserId();
		String atom="";
		params += "&sid=" + AccountManager.getInstance().getUserName();
		params += "&cc=" + AppInfo.channelCode;
		params += "&pf=android";
		params += "&cn=" + NetworkUtil.getNetworkType();
		params += "&cv=" + AppInfo.version;
		params += "&dt=" + DeviceInfo.deviceType;

		try {
			atom = com.selritra.util.Base64Util.encode(params.getBytes(), 0);
			atom = "atom=" + URLEncoder.encode(atom, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			atom = "";
		}
		return atom;
	}

	/**
	 * Reads the "td" asset line by line, trimming each line and splitting it on "="; only the
	 * first two parts count, so "a=b=c" maps a to b and lines without "=" are skipped.
	 * AppInfo.channelCode changes only when a non-empty "channelcode" entry exists; a missing
	 * asset or read error is printed and keeps the default.
	 */
	public static void loadChannelCode() {

		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;

		Map<String, String> sysData = new HashMap<String, String>();
		try {
			String data = "";
			inputStream = application.getAssets().open("td");
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);

			while ((data = bufferedReader.readLine()) != null) {
				String[] arr = data.trim().split("=");
				if (arr != null && arr.length > 1) {
					sysData.put(arr[0], arr[1]);
				}
			}

			String code = sysData.get("channelcode");
			if (!TextUtils.isEmpty(code)) {
				AppInfo.channelCode = code;
			}
			Logger.logInfo("cccmax", "channelcode=" + AppInfo.channelCode);

		} catch (IOException ioex) {
			ioex.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}

				if (inputStreamReader != null) {
					inputStreamReader.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public static String folderName = "selritra";

	static
	{
		// This block must stay below the declaration of folderName, which it reads, since Java
		// rejects a forward read by simple name.
		rootDir = externalStorageDir.concat("/").concat(folderName);
		try
		{
			// Only this File gets a trailing slash; rootDir keeps none, which the concat calls at
			// the end rely on.
			File rootFolder = new File(rootDir.endsWith("/") ? rootDir : rootDir.concat("/"));
			if (!rootFolder.exists())
			{
				// An existing folder is moved into place, or used as is if it cannot be moved
				String existingPath = externalStorageDir.concat("/").concat("selritra");
				File existingFolder = new File(existingPath);
				if (existingFolder.exists())
				{
					if (!existingFolder.renameTo(rootFolder))
						rootDir = existingPath;
				}
				else if ((!rootFolder.mkdirs()) && (NetworkUtil.isNetworkAvailable()))
				{
					// Reached when the folder could not be created and the network is available;
					// rootDir is rebuilt from folderName.
					folderName = "selritra";
					rootDir = externalStorageDir.concat("/").concat(
							folderName);
				}
			}
		}
		catch (Throwable e)
		{
			// Any failure, Errors included, is printed and rootDir keeps its last value, so the
			// paths below are still set.
			e.printStackTrace();
		}
		// Every path derives from the final rootDir. For example, cacheDir is
		// <external>/selritra/cache/, while logsDir has no trailing slash.
		cacheDir = rootDir.concat("/cache/");
		chatDir = rootDir.concat("/chat/");
		imagesDir = rootDir.concat("/images/");
		voicesDir = rootDir.concat("/voices/");
		errorDir = rootDir.concat("/error/");
		toolsDir = rootDir.concat("/tools/");
		logsDir = rootDir.concat("/logs");
	}

	/**
	 * Registers one receiver for connectivity, boot and shutdown actions and one for package
	 * installs and removals, both on the application context at top priority; the null checks let
	 * each register only once per instance.
	 */
	final void registerReceivers()
	{
		if (this.connectivityReceiver == null)
		{
			this.connectivityFilter = new IntentFilter();
			this.connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.connectivityFilter.addAction("android.intent.action.BOOT_COMPLETED");
			this.connectivityFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
			this.connectivityFilter.setPriority(Integer.MAX_VALUE);
			this.connectivityReceiver = new MFReceiver();
			application.registerReceiver(this.connectivityReceiver, this.connectivityFilter);
		}
		if (this.packageReceiver == null)
		{
			this.packageFilter = new IntentFilter();
			this.packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
			this.packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
			// Package broadcasts carry a package: data URI, so without this scheme the filter
			// matches none of them.
			this.packageFilter.addDataScheme("package");
			this.packageFilter.setPriority(Integer.MAX_VALUE);
			this.packageReceiver = new PackageReceiver();
			application.registerReceiver(this.packageReceiver, this.packageFilter);
		}
	}

	/**
	 * Starts the push service with the application as bind context, then enables and starts
	 * OverlaysService.
	 */
	static void startOverlays()
	{
		startPushService(application);
		ComponentName cn=new ComponentName(AppBootstrap.application, OverlaysService.class);
		AppBootstrap.application.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		AppBootstrap.application.startService(new Intent(AppBootstrap.application, OverlaysService.class));
	}

	/**
	 * The lock on this instance makes concurrent callers wait while the first runs the chain. All
	 * steps share one try block: a failure skips the rest, yet initialized is still set and the
	 * watchdog still starts. An ErrorReportThread starts outside the lock on every call.
	 */
	public void initialize()
	{
		synchronized (this)
		{
			if (!initialized)
			{
				try
				{
					// Folders come first; SettingsStore.saveBytes, for one, writes cache files
					// only when cacheDir already exists.
					createDirectories();
					loadChannelCode();
					UpdateInfo.load();
					DensityUtil.init();
					AccountManager.getInstance().loadState();
					GameManager.getInstance().loadGames();
					ServiceInfo.getInstance().refresh();
					// A login fetch runs when no previous uid is stored (0) or the login user has
					// no session id.
					if ((AccountManager.getInstance().getPreUid() == 0L) || (HtmlEntities.isEmptyOrNull(AccountManager.getInstance().loginUser.sessionId)))
						AccountManager.getInstance().fetchLoginUser();
					AppBootstrap.getInstance().registerReceivers();
					startOverlays();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (UnsatisfiedLinkError e)
				{
					// Link and class-definition errors are not Exceptions, so they need their own
					// catch clauses to stay inside initialize().
					e.printStackTrace();
				}
				catch (NoClassDefFoundError e)
				{
					e.printStackTrace();
				}
				initialized = true;
				WatchdogManager.startWatchdog(application);
			}
		}
		new ErrorReportThread().start();
	}

	private static Thread initThread = new Thread(new InitTask());
}
