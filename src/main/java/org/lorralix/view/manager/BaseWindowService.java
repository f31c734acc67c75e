package org.lorralix.view.manager;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selritra.ui.view.manager.ViewParam;

/**
 * The floating-window side of BaseActivity: a service that shows a page stack (ViewStack) in a
 * window over other apps. openWindow puts a page on the stack and shows the window in the large
 * bounds; setViewBounds places it. The window goes when the service is destroyed.
 */
@SuppressWarnings("rawtypes")
public class BaseWindowService extends Service implements ViewController {

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ViewContainer container;
	private ViewStack viewStack;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		container = new ViewContainer(this);
		viewStack = new ViewStack(this, container);
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isWindowOpen()) {
			windowManager.removeViewImmediate(container);
		}
	}

	/** The window's root view, which holds the pages. */
	public View getContentView() {
		return container;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Bounds of the window when opened; the whole screen unless a subclass says otherwise. */
	public Rect getLargeBounds() {
		return new Rect(0, 0, getScreenWidth(), getScreenHeight());
	}

	/** Bounds of the window made small; the whole screen unless a subclass says otherwise. */
	public Rect getSmallBounds() {
		return new Rect(0, 0, getScreenWidth(), getScreenHeight());
	}

	public boolean isWindowOpen() {
		return container != null && container.getParent() != null;
	}

	/**
	 * Puts the page on the stack and shows the window in the large bounds.
	 */
	public void openWindow(Class pageClass, ViewParam param) {
		startView(pageClass, param);
		Rect bounds = getLargeBounds();
		setViewBounds(bounds.left, bounds.top, bounds.width(), bounds.height(), 255, false);
		if (!isWindowOpen()) {
			try {
				windowManager.addView(container, windowParams);
			} catch (RuntimeException e) {
				// No overlay permission: the pages stay on the stack without a window.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setViewBounds(int x, int y, int width, int height, int alpha,
			boolean disableScroll) {
		windowParams.x = x;
		windowParams.y = y;
		windowParams.width = width;
		windowParams.height = height;
		windowParams.alpha = alpha / 255f;
		if (isWindowOpen()) {
			windowManager.updateViewLayout(container, windowParams);
		}
	}

	@Override
	public void addView(ManagedView view) {
		viewStack.addView(view);
	}

	@Override
	public void startView(Class pageClass, ViewParam param) {
		viewStack.startView(pageClass, param);
	}

	@Override
	public void showView(Class pageClass, ViewParam param) {
		startView(pageClass, param);
	}

	@Override
	public void openPage(Class pageClass, ViewParam param) {
		startView(pageClass, param);
	}

	@Override
	public void pushPage(BasePage page) {
		viewStack.pushPage(page);
	}

	@Override
	public boolean canGoBack() {
		return viewStack.canGoBack();
	}

	@Override
	public BasePage getPageAt(int index) {
		return viewStack.getPageAt(index);
	}

	@Override
	public void removePage(BasePage page) {
		viewStack.removePage(page);
	}

	@Override
	public int getPageCount() {
		return viewStack.getPageCount();
	}

	@Override
	public void replacePage(BasePage page) {
		viewStack.replacePage(page);
	}

	@Override
	public void clearPages() {
		viewStack.clearPages();
	}

	@Override
	public BasePage getTopPage() {
		return viewStack.getPageCount() == 0 ? null : viewStack.getPageAt(viewStack.getPageCount() - 1);
	}

	@Override
	public void removeView(int id) {
		viewStack.removeView(id);
	}
}
