/*
 * Shows short toasts from any thread. Calls made off the main looper are posted to it, so worker
 * threads can call in directly. Calls without a context use AppBootstrap.application. A null
 * context or message does nothing. showWithIcon builds its own vertical layout, with the icon
 * above the text, centred on screen.
 */
package com.selritra.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selritra.app.AppBootstrap;

/**
 * Short toasts from any thread; messages without a context use the application.
 */
public class ToastUtil {
	/**
	 * Bound to the main looper when the class loads, so posted runnables run on the UI thread
	 * whichever thread calls.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void show(CharSequence msg) {
		show(AppBootstrap.application, msg);
	}

	public static void show(Context context, int resId) {
		if (context == null)
			return;
		show(context, context.getString(resId));
	}

	public static void show(final Context context, final CharSequence msg) {
		// Empty text is skipped here, while showWithIcon skips only null.
		if (context == null || msg == null || msg.length() == 0)
			return;
		// On the main thread the toast shows at once. From any other thread it is posted and shows
		// after the main thread's current work.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(CharSequence msg) {
		show(msg);
	}

	public static void showToast(CharSequence msg, int iconResId) {
		showWithIcon(msg, iconResId);
	}

	public static void toast(CharSequence msg) {
		show(msg);
	}

	/**
	 * A toast showing the icon above the message.
	 */
	public static void showWithIcon(final CharSequence msg, final int iconResId) {
		// Always uses the application context, never an activity, so the toast does not depend on
		// a screen being alive.
		final Context context = AppBootstrap.application;
		if (context == null || msg == null)
			return;
		Runnable r = new Runnable() {
			public void run() {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER);
				ImageView icon = new ImageView(context);
				icon.setImageResource(iconResId);
				layout.addView(icon);
				TextView text = new TextView(context);
				text.setText(msg);
				layout.addView(text);
				Toast toast = new Toast(context);
				toast.setView(layout);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		};
		// The same thread test as show(): build in place on the main thread, otherwise post the
		// whole view construction, since views must be created on the UI thread.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			handler.post(r);
	}
}
