/*
 * Android service that drives the chat socket and shows chat notifications. onCreate may go
 * foreground, makes a single-thread scheduler and, if the account is logged in or verified,
 * schedules heartbeatTask, a ReconnectTask given this service. onStartCommand schedules it too
 * when the socket is down and nothing is scheduled yet. One ChatEventListener receives six
 * EventBus codes from onCreate until onDestroy. notifyFriendApply and notifyMessage both post
 * under id 1001 with different tags, so each replaces only its own earlier notice, and
 * cancelNotification clears one by tag.
 */
package com.selritra.mgassistant.chat.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.SplashActivity;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.mgassistant.push.PushService;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.DensityUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Keeps the chat connection going: while logged in or verified it runs heartbeatTask every 5
 * seconds, and it starts push/PushService, the one push service, when destroyed. onBind returns
 * null, so it is only started,
 * never bound.
 */
public class ChatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	EventListener eventListener = new ChatEventListener(this);
	SocketListener socketListener = new ConnectionListener(this);
	ScheduledFuture reconnectFuture;
	ScheduledFuture heartbeatFuture;
	/**
	 * heartbeatTask holds a ReconnectTask and heartbeatFuture holds its schedule. Both code paths
	 * schedule only when either is null, so a running schedule is not doubled.
	 */
	PingTask reconnectTask;
	ReconnectTask heartbeatTask;
	ScheduledExecutorService scheduler;
	boolean running;
	int failCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!DensityUtil.isLargeScreen()) {
			Notification notif = new Notification();
			notif.icon = R.drawable.ic_logo_small;
			notif.when = System.currentTimeMillis();
			if (notificationManager == null) {
				notificationManager = (NotificationManager)AppBootstrap.application.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// notificationManager is looked up just above because setLatestEventInfo uses it. The
			// title is the app's label and the text is empty.
			notif = setLatestEventInfo(notif, getApplicationInfo().loadLabel(getPackageManager()), "", null);
			// Runs in the foreground with a notification on the "push" channel unless
			// DensityUtil.isLargeScreen() returns true.
			startForeground(-1, notif);
		}
		// Made fresh on each onCreate and shut down in onDestroy. A heartbeat run that throws ends
		// all later runs of its schedule.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		running = false;
		if (AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().isVerified()) {
			if (heartbeatTask == null || heartbeatFuture == null) {
				heartbeatTask = new ReconnectTask(this);
				// The first run comes 1 s after scheduling, then one every 5 s by start time; a
				// late run delays the next one instead of overlapping it.
				heartbeatFuture = scheduler.scheduleAtFixedRate(heartbeatTask, 1, 5, TimeUnit.SECONDS);
			}
		}
		// Each code added here is removed in onDestroy with the same listener object, so keep both
		// lists in step.
		EventBus.getInstance().addListener(4100, eventListener);
		EventBus.getInstance().addListener(4103, eventListener);
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
		EventBus.getInstance().addListener(8196, eventListener);
		EventBus.getInstance().addListener(4114, eventListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduler != null) {
			// shutdownNow interrupts a heartbeat in progress and discards the later runs.
			scheduler.shutdownNow();
			scheduler = null;
		}
		EventBus.getInstance().removeListener(4100, eventListener);
		EventBus.getInstance().removeListener(4103, eventListener);
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance().removeListener(8194, eventListener);
		EventBus.getInstance().removeListener(8196, eventListener);
		EventBus.getInstance().removeListener(4114, eventListener);
		
		// hand over to the one push service once this old copy has been destroyed
		try {
			ComponentName componentName = new ComponentName(this, PushService.class);
			getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
			Intent service = new Intent(this, PushService.class);
			startService(service);
		} catch (Exception ex) {
		}
	}

	/**
	 * The system calls this with a null intent when it restarts the service under START_STICKY.
	 * Then nothing is scheduled here, and only onCreate's login check applies.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			if (ChatManager.getInstance().socket == null ||
					!ChatManager.getInstance().socket.isOpen()) {
				// failCount is reset only when the socket is closed or missing; an open socket
				// leaves it as it is.
				failCount = 0;
				if (heartbeatTask == null || heartbeatFuture == null) {
					// On any failure both fields are cleared and scheduling is tried once more on
					// the same scheduler; a second failure is not caught.
					try {
					heartbeatTask = new ReconnectTask(this);
					heartbeatFuture = scheduler.scheduleAtFixedRate(heartbeatTask, 1, 5, TimeUnit.SECONDS);
					} catch (Throwable e) {
						if (heartbeatFuture != null) {
							heartbeatFuture.cancel(true);
							heartbeatFuture = null;
						}
						if (heartbeatTask != null) {
							heartbeatTask = null;
						}
						heartbeatTask = new ReconnectTask(this);
						heartbeatFuture = scheduler.scheduleAtFixedRate(heartbeatTask, 1, 5, TimeUnit.SECONDS);
					}
				}
			}
		}
		return START_STICKY;
	}
	
	private NotificationManager notificationManager;
	
	/**
	 * Does nothing when receivePush is false. msg.content becomes the title, and the text is
	 * empty.
	 */
	public void notifyFriendApply(ChatMessage msg) {
		if (AccountManager.getInstance().receivePush) {
			if (notificationManager == null) {
				notificationManager = (NotificationManager)AppBootstrap.application.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_logo_small;
			notification.tickerText = "好友消息";
			notification.when = System.currentTimeMillis();
			Intent intent = new Intent();
			intent.setClass(AppBootstrap.application, SplashActivity.class);
			// app在后台运行时，点击通知，不创建新的.SplashActivity直接跳转;
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("direction", "friends_apply");
			// The friend notice uses request code 1 and the message notice request code 0, so each
			// keeps its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of that one.
			PendingIntent contentIntent = PendingIntent.getActivity(AppBootstrap.application, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification = setLatestEventInfo(notification, msg.content, "", contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			
			notificationManager.notify("friend", 1001, notification);
		}
	}
	
	/**
	 * session.lastMessage and its sender must be non-null, or a NullPointerException is thrown
	 * before anything is posted. Does nothing when receivePush is false.
	 */
	public void notifyMessage(SessionInfo session, JSONObject messageLayout) {
		if (AccountManager.getInstance().receivePush) {
			if (notificationManager == null) {
				notificationManager = (NotificationManager)AppBootstrap.application.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_logo_small;
			notification.tickerText = "您有新的消息，请注意查收";
			notification.when = System.currentTimeMillis();
			Intent intent = new Intent();
			intent.setClass(AppBootstrap.application, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("direction", "message_center");
			PendingIntent contentIntent = PendingIntent.getActivity(AppBootstrap.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			String content = session.lastMessage.content;
			// msgType 3, 2 and 4 replace the text with a fixed bracketed label; any other type
			// shows content as it is.
			if (session.lastMessage.msgType == 3) {
				content = "[图片]";
			} else if (session.lastMessage.msgType == 2) {
				content = "[语音]";
			}else if (session.lastMessage.msgType == 4) {
				content = "[链接]";
			}
			notification = setLatestEventInfo(notification, session.lastMessage.sender.nickName, content, contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notificationManager.notify("message", 1001, notification);
		}
	}
	
	/**
	 * Notification.setLatestEventInfo is gone since API 23: the same is built through
	 * Notification.Builder on the "push" channel.
	 */
	private Notification setLatestEventInfo(Notification notify, CharSequence title, CharSequence text, PendingIntent intent) {
		// getNotificationChannel returns null until the channel exists, so "push" is created once
		// and then reused. Its name comes from a string resource.
		if (notificationManager.getNotificationChannel("push") == null) {
			notificationManager.createNotificationChannel(new NotificationChannel("push",
					AppBootstrap.getResourceString(2131231161), NotificationManager.IMPORTANCE_DEFAULT));
		}
		Notification built = new Notification.Builder(AppBootstrap.application, "push")
				.setSmallIcon(notify.icon).setTicker(notify.tickerText)
				.setWhen(notify.when).setContentTitle(title).setContentText(text)
				.setContentIntent(intent).build();
		// The Builder starts with no flags or defaults, so any set on the input are copied over.
		// Both callers set AUTO_CANCEL and sound on the returned object instead.
		built.flags |= notify.flags;
		built.defaults |= notify.defaults;
		return built;
	}

	/**
	 * Pass "friend" or "message". Does nothing while notificationManager has not been fetched yet.
	 */
	public void cancelNotification(String tag) {
		if (notificationManager != null) {
			notificationManager.cancel(tag, 1001);
		}
	}
	
}
