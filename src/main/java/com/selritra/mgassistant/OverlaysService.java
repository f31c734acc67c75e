/*
 * Runs a window service that exposes its running instance through a static field, subscribes one
 * listener to eight event codes, starts a float-view manager with itself as callback, opens the
 * floating window and schedules an init task 500 ms later. Shake callbacks, gated by a preference
 * and state flags, start a root check that shows a popup, schedules a delayed task and starts a
 * background thread. onDestroy reverses the subscriptions, stops the manager and clears the
 * instance.
 */
package com.selritra.mgassistant;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;

import com.selritra.base.AppContext;
import com.selritra.base.PrefsManager;
import com.selritra.base.event.EventCenter;
import com.selritra.base.event.EventListener;
import com.selritra.mgassistant.ui.floatview.FloatWindowView;
import com.selritra.mgassistant.ui.floatview.manager.FloatViewCallback;
import com.selritra.mgassistant.ui.floatview.manager.FloatViewManager;
import com.selritra.mgassistant.ui.pop.RootPopup;
import com.selritra.util.ToastUtil;

import org.lorralix.view.manager.BaseWindowService;

public class OverlaysService extends BaseWindowService implements FloatViewCallback
{
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null outside the service's
	 * lifetime.
	 */
	private static OverlaysService instance;
	
	public static OverlaysService getInstance(){
		return instance;
	}
	
	
	private FloatViewManager	floatViewManager;

	EventListener eventListener = new OverlaysEventListener(this);
	
	/**
	 * Set to true only by startRootCheck in this class, and onShake starts no new check while it
	 * stays true.
	 */
	public static boolean rootActive = false;
	
	/**
	 * If the "is_root" preference is false or absent, only a toast is shown and rootActive stays
	 * false. The worker thread starts at once, so it may run before the runnable posted for 500 ms
	 * later.
	 */
	final void startRootCheck() {
		boolean canRoot = PrefsManager.getInstance().getBoolean("is_root", false);
		if (!canRoot) {
			ToastUtil.show(AppContext.getString(R.string.can_not_root));
			return;
		}
		rootActive = true;
		showRootPopup();

		new Handler().postDelayed(
				new RootDelayedRunnable(this),
				500);

		new Thread(new RootCheckRunnable(this))
				.start();
	}
	
	private void showRootPopup() {
		RootPopup createRootMal = new RootPopup(this);
		
		createRootMal.showAtLocation(getContentView().getRootView(), Gravity.TOP, 0, 0);
	}
	
	@Override
	public Rect getLargeBounds() {
		// Full width and the top 65% of the height, so a 1080x1920 screen gives 1080x1248.
		return new Rect(0, 0, getScreenWidth(), (int) (getScreenHeight() * 0.65f));
	}
	@Override
	public Rect getSmallBounds() {
		// The left half at full height, so a 1080x1920 screen gives 540x1920.
		return new Rect(0, 0, (int) (getScreenWidth() * 0.5f), getScreenHeight());
	}

	Vibrator	vibrator;
	
	boolean enabled = true;
	
	@Override
	public void onShake() {
		if(PrefsManager.getInstance().getBoolean("is_yaoyiyao", false)){
			// A check starts only when none is active, ready is true and the window is not open.
			if (!rootActive && ready && !isWindowOpen()) {
				startRootCheck();
			}
		}
	}
	
	boolean ready = true;
	
	Handler	mainHandler	= new OverlaysHandler(this);
	
	public void startWorker()
	{
		new Thread(new WorkerRunnable(this))
		.start();
	}
	

	
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		
		// Each code here must match an unregister call in onDestroy for the same listener, or the
		// listener stays subscribed after the service ends.
		EventCenter.getInstance().register(16385, eventListener);
		EventCenter.getInstance().register(16386, eventListener);
		EventCenter.getInstance().register(16387, eventListener);
		EventCenter.getInstance().register(16389, eventListener);
		EventCenter.getInstance().register(16391, eventListener);
		EventCenter.getInstance().register(16392, eventListener);
		EventCenter.getInstance().register(8194, eventListener);
		EventCenter.getInstance().register(16393, eventListener);


        floatViewManager = new FloatViewManager(this);
        floatViewManager.setCallback(this);
        floatViewManager.start();

		vibrator = (Vibrator)AppContext.context.getSystemService(VIBRATOR_SERVICE);
		openWindow(FloatWindowView.class,
				null);

		try {
			// Any exception from scheduling is swallowed, so onCreate still completes.
			new Handler().postDelayed(new InitDelayedRunnable(this),
					500);
		} catch (final Exception ex) {
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventCenter.getInstance().unregister(16385, eventListener);
		EventCenter.getInstance().unregister(16386, eventListener);
		EventCenter.getInstance().unregister(16387, eventListener);
		EventCenter.getInstance().unregister(16389, eventListener);
		EventCenter.getInstance().unregister(16391, eventListener);
		EventCenter.getInstance().unregister(16392, eventListener);
		EventCenter.getInstance().unregister(8194, eventListener);
		EventCenter.getInstance().unregister(16393, eventListener);

		// Stops the manager started in onCreate, which was given this service as its callback.
		floatViewManager.stop();

		instance = null;
	}
	
}
