/*
 * Runs the background push service. It gives every binding client one ChatServiceBinder and
 * registers a PushMessageHandler on EventBus for a fixed set of event codes, including those the
 * binder posts. It turns reply, friend, chat, group and system messages into status-bar
 * notifications. onCreate may go foreground, creates a single-thread scheduler and, for normal or
 * special users, runs a ReconnectTask every five seconds. onStartCommand re-arms that polling
 * whenever the socket is closed.
 */
package com.selritra.mgassistant.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Process;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.SchemeActivity;
import com.selritra.mgassistant.chat.store.ConnectionListener;
import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.SpannableUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PushService extends Service {

	/**
	 * The same instance is returned by onBind to every client.
	 */
	private ChatServiceBinder binder = new ChatServiceBinder();

	/**
	 * Created in onCreate, and shut down and nulled in onDestroy. ReconnectTask runs on it.
	 */
	ScheduledExecutorService scheduler;
	PingTask heartbeatTask;
	/**
	 * A non-null pollTask and pollFuture mark polling as scheduled. onCreate and onStartCommand
	 * check them so they do not schedule a second task.
	 */
	ReconnectTask pollTask;

	ScheduledFuture pollFuture;
	ScheduledFuture heartbeatFuture;

	/**
	 * Fetched on first use. setLatestEventInfo relies on it being set beforehand, which each
	 * caller ensures.
	 */
	private NotificationManager notificationManager;

	boolean running;

	EventListener eventListener = new PushMessageHandler(this);
	ConnectionListener pushListener = new SocketEventListener(this);

	/**
	 * Reset to zero whenever a start request finds the socket closed.
	 */
	int idleCount = 0;

	/**
	 * Titled with the post title and showing the reply text; tapping opens the message center at
	 * index 1. The chat, group and system notifications use the same tag "message" and id 1001, so
	 * this replaces whichever of them is showing.
	 */
	public void showMessageNotification(PushNotification chat) {
		if (notificationManager == null)
			notificationManager = (NotificationManager) AppBootstrap.application
					.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notify = new Notification();
		 notify.icon = 2130838027;
		 notify.tickerText = AppBootstrap.getResourceString(2131231180);
		 notify.when = System.currentTimeMillis();

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(AppBootstrap.application,
				SchemeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.setData(Uri.parse("selritra://"
				+ UrlRouter.messageCenterUrl + "?index=1"));

		// Every helper uses request code 0 with FLAG_UPDATE_CURRENT. A pending intent whose intent
		// matches, data URI included, is updated in place rather than duplicated.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				AppBootstrap.application, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 通知内容
		notify = setLatestEventInfo(notify, AppBootstrap.application,
				chat.content.postTitle, chat.content.replyText, pendingIntent);
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// 发送消息
        notify.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify("message", 1001, notify);

	}

	/**
	 * Uses its own "friend" tag, so it can show alongside a "message" notification. Tapping opens
	 * the friend-apply page, and the text line is empty.
	 */
	public void showFriendNotification(ChatMessage message) {
		if (notificationManager == null)
			notificationManager = (NotificationManager) AppBootstrap.application
					.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notify = new Notification();
		 notify.icon = 2130838027;
		 notify.tickerText = AppBootstrap.getResourceString(2131231178);
		 notify.when = System.currentTimeMillis();

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(AppBootstrap.application,
				SchemeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.setData(Uri.parse("selritra://"
				+ UrlRouter.friendApplyUrl));

		PendingIntent pendingIntent = PendingIntent.getActivity(
				AppBootstrap.application, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 通知内容
		notify = setLatestEventInfo(notify, AppBootstrap.application, message.content,
				"", pendingIntent);
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// 发送消息
        notify.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify("friend", 1001, notify);
	}

	/**
	 * Titled with the ChatItem text; tapping opens the message center at index 0.
	 */
	public void showChatNotification(ChatItem chat) {
		if (notificationManager == null)
			notificationManager = (NotificationManager) AppBootstrap.application
					.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notify = new Notification();
		 notify.icon = 2130838027;
		 notify.tickerText = AppBootstrap.getResourceString(2131231179);
		 notify.when = System.currentTimeMillis();

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(AppBootstrap.application,
				SchemeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.setData(Uri.parse("selritra://"
				+ UrlRouter.messageCenterUrl + "?index=0"));

		// Message types 2 to 5 show a fixed resource string in place of the content. Any other
		// type shows chat.chat.content as it is.
		String content = chat.chat.content;
		if (chat.chat.type == 3) {
			content = AppBootstrap
					.getResourceString(2131231174);
		} else if (chat.chat.type == 2) {
			content = AppBootstrap
					.getResourceString(2131231175);
		} else if (chat.chat.type == 4) {
			content = AppBootstrap
					.getResourceString(2131231176);
		} else if (chat.chat.type == 5) {
			content = AppBootstrap
					.getResourceString(2131231177);
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(
				AppBootstrap.application, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 通知内容
		notify = setLatestEventInfo(notify, AppBootstrap.application, chat.text, content,
				pendingIntent);
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// 发送消息
        notify.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify("message", 1001, notify);
	}

	/**
	 * Titled with the sender's nickname; like chat notifications, tapping opens the message center
	 * at index 0.
	 */
	public void showGroupNotification(ChatItem chat, JSONObject payload) {
		if (notificationManager == null)
			notificationManager = (NotificationManager) AppBootstrap.application
					.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notify = new Notification();
		 notify.icon = 2130838027;
		 notify.tickerText = AppBootstrap.getResourceString(2131231173);
		 notify.when = System.currentTimeMillis();
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(AppBootstrap.application,
				SchemeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.setData(Uri.parse("selritra://"
				+ UrlRouter.messageCenterUrl + "?index=0"));

		PendingIntent pendingIntent = PendingIntent.getActivity(
				AppBootstrap.application, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 通知内容
		CharSequence note = null;

		String content = chat.chat.content;
		if (chat.chat.type == 3) {
			note = AppBootstrap.getResourceString(2131231174);
		} else if (chat.chat.type == 2) {
			note = AppBootstrap.getResourceString(2131231175);
		} else if (chat.chat.type == 4) {
			note = AppBootstrap.getResourceString(2131231176);
		} else if (chat.chat.type == 5) {
			note = AppBootstrap.getResourceString(2131231177);
		} else {
			// Other types are rendered through SpannableUtil. If it throws one of the three caught
			// exceptions, note stays null and the notification has no text line.
			try {
				note = SpannableUtil.toSpannable(this, content);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		notify = setLatestEventInfo(notify, AppBootstrap.application, chat.chat.user.nickName,
				note, pendingIntent);
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// 发送消息
        notify.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify("message", 1001, notify);
	}

	public void showSystemNotification(PushMessage message) {
		Logger.logInfo("cccmaxpush", "showSystemNotifycation"+message.json.toString());
		if (notificationManager == null)
			notificationManager = (NotificationManager) AppBootstrap.application
					.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notify = new Notification();
		 notify.icon = 2130838027;
		 notify.tickerText = AppBootstrap.getResourceString(2131231181);
		 notify.when = System.currentTimeMillis();

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(AppBootstrap.application,
				SchemeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (!HtmlEntities.isEmptyOrNull(message.clickAction)) {
			if (message.clickAction.startsWith("selritra://"))
				notificationIntent.setData(Uri.parse(message.clickAction));
			else
				notificationIntent.setData(Uri.parse("selritra://"
						+ message.clickAction));
		} else
			notificationIntent.setData(Uri.parse("selritra://"
					+ UrlRouter.messageCenterUrl + "?index=2"));

		PendingIntent pendingIntent = PendingIntent.getActivity(
				AppBootstrap.application, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 通知内容
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        // Set on the template before building. setLatestEventInfo copies flags and defaults
        // across, so the result matches the helpers that set them afterwards.
        notify.defaults |= Notification.DEFAULT_SOUND;
		notify = setLatestEventInfo(notify, AppBootstrap.application,
				AppBootstrap.getResourceString(2131231161),
				message.body.title, pendingIntent);
		// 发送消息
		notificationManager.notify("message", 1001, notify);
	}

	/**
	 * Fills the notification with title, text and intent; Notification.setLatestEventInfo is gone
	 * since API 23, so the same is built through Notification.Builder on a "push" channel.
	 */
	private Notification setLatestEventInfo(Notification notify, Context context,
			CharSequence title, CharSequence text, PendingIntent intent) {
		// The channel "push" is created only when missing, at default importance.
		// NotificationChannel and the channel-aware Builder both require API 26 or higher.
		if (notificationManager.getNotificationChannel("push") == null) {
			notificationManager.createNotificationChannel(new NotificationChannel("push",
					AppBootstrap.getResourceString(2131231161), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Only the icon, ticker and timestamp come from the template. Title, text and content
		// intent come from the arguments, any of which may be null.
		Notification built = new Notification.Builder(context, "push")
				.setSmallIcon(notify.icon).setTicker(notify.tickerText)
				.setWhen(notify.when).setContentTitle(title).setContentText(text)
				.setContentIntent(intent).build();
		// Template flags and defaults are OR-ed in after building, so callers can set them on
		// either object.
		built.flags |= notify.flags;
		built.defaults |= notify.defaults;
		return built;
	}

	/**
	 * Because id 1001 is shared, the tag "message" clears whichever reply, chat, group or system
	 * notification is showing. Does nothing before any notification has been posted.
	 */
	public void cancelNotification(String tag) {
		if (notificationManager != null)
			notificationManager.cancel(tag, 1001);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        Logger.logInfo("push", "pid:"+Process.myPid());
		// The service goes foreground with an icon-only notification only when DensityUtil does
		// not report a large screen.
		if (!DensityUtil.isLargeScreen()) {
			if (notificationManager == null)
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notify = new Notification();
			notify.icon = 2130838027;
			startForeground(-1, setLatestEventInfo(notify, this, null, null, null));
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		running = false;
		// Polling starts here only for normal or special users, first after one second and then
		// every five. For anyone else it waits for onStartCommand.
		if ((PushSession.getInstance().isNormalUser() || PushSession
				.getInstance().isSpecialUser())
				&& (pollTask == null || pollFuture == null)) {
			pollTask = new ReconnectTask(this);
			// 仅在有效用户下每5秒重试连接
			pollFuture = scheduler.scheduleAtFixedRate(pollTask, 1, 5,
					TimeUnit.SECONDS);
		}
		// 注册数据消息转发
		EventBus.getInstance().addListener(4100,
				eventListener);
		// Together with the 4100 registration just above, eleven event codes go to eventListener.
		// onDestroy removes the same eleven, so a code added or dropped here must change there
		// too.
		EventBus.getInstance().addListener(4103,
				eventListener);
		EventBus.getInstance().addListener(8193,
				eventListener);
		EventBus.getInstance().addListener(8194,
				eventListener);
		EventBus.getInstance().addListener(8196,
				eventListener);
		EventBus.getInstance().addListener(4114, eventListener);
		EventBus.getInstance().addListener(4116,
				eventListener);
		EventBus.getInstance().addListener(4118,
				eventListener);
		EventBus.getInstance().addListener(4120,
				eventListener);
		EventBus.getInstance().addListener(4121,
				eventListener);

		EventBus.getInstance().addListener(12312,
				eventListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow also tries to interrupt a ReconnectTask that is running, and nulling the
		// field keeps it from being reused.
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		EventBus.getInstance().removeListener(4100,
				eventListener);
		EventBus.getInstance().removeListener(4103,
				eventListener);
		EventBus.getInstance().removeListener(8193,
				eventListener);
		EventBus.getInstance().removeListener(8194,
				eventListener);
		EventBus.getInstance().removeListener(8196,
				eventListener);
		EventBus.getInstance().removeListener(4114,
				eventListener);
		EventBus.getInstance().removeListener(4116,
				eventListener);
		EventBus.getInstance().removeListener(4118,
				eventListener);
		EventBus.getInstance().removeListener(4120,
				eventListener);
		EventBus.getInstance().removeListener(4121,
				eventListener);
		EventBus.getInstance().removeListener(12312,
				eventListener);

		// 重新启用组件并重启服务
		try {
			// Re-enables the component and starts the service again. Any exception is ignored.
			ComponentName mTest = new ComponentName(this, PushService.class);
			this.getPackageManager().setComponentEnabledSetting(mTest,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
			this.startService(new Intent(this, PushService.class));
		} catch (Exception e) {
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
        // START_STICKY restarts deliver a null intent, so only explicit start requests reach this
        // check. Polling is armed when the socket connection is missing or not open.
        if (intent != null) {
            if (SocketManager.getInstance().connection == null
                    || !SocketManager.getInstance().connection.isOpen()) {
                idleCount = 0;
				try {
					// Skips scheduling when polling already runs, so repeated starts do not stack
					// tasks.
					if (pollTask == null || pollFuture == null) {
						pollTask = new ReconnectTask(this);
						pollFuture = scheduler.scheduleAtFixedRate(pollTask, 1, 5,
								TimeUnit.SECONDS);
					}
				} catch (Throwable any) {
					// If scheduling threw, any existing future is cancelled and both references
					// are replaced by a newly scheduled task.
					if (pollFuture != null) {
						pollFuture.cancel(true);
						pollFuture = null;
					}
					if (pollTask != null) {
						pollTask = null;
					}
					pollTask = new ReconnectTask(this);
					pollFuture = scheduler.scheduleAtFixedRate(pollTask, 1, 5,
							TimeUnit.SECONDS);
				}
            }
        }

		// Asks the system to recreate the service after it is killed.
		return super.START_STICKY;
	}

}
