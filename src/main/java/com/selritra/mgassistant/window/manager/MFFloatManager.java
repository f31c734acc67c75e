/*
 * Keeps a stack of floating overlay views in one container and runs their lifecycle. open builds a
 * view by reflection, hides a FloatView beneath it, has OverlaysService resize the overlay through
 * startServiceFor, then showView pushes, prunes and attaches it. onBackPressed and pop walk back
 * through the stack, resuming and resizing for the new top. setContainer must run before any view
 * is shown or popped, because those paths use the container directly.
 */
package com.selritra.mgassistant.window.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.ui.WelfareAnswerView;
import com.selritra.mgassistant.ui.chat.ChatFragment;
import com.selritra.mgassistant.ui.chat.ChatGroupView;
import com.selritra.mgassistant.ui.chat.FloatBigPictureView;
import com.selritra.mgassistant.ui.chat.FloatChatView;
import com.selritra.mgassistant.ui.chat.FloatShortcutChatView;
import com.selritra.mgassistant.ui.chat.FloatView;
import com.selritra.mgassistant.ui.chat.ShortcutChatView;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ReplaceableView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.view.manager.ViewTypeResolver;
import com.selritra.util.DensityUtil;

import java.lang.reflect.Constructor;
import java.util.Stack;

public class MFFloatManager implements ViewManager {
	/** 单例 */
	private static MFFloatManager instance;
	private Context context;

	/**
	 * The bottom entry is the root and the top is the view showing; every entry pushed is a
	 * BaseView.
	 */
	private Stack viewStack = new Stack();


	private boolean ready = false;

	private ViewGroup container;

	/**
	 * Millisecond times of the last back press and the last open, used by the 500 ms repeat
	 * guards.
	 */
	long lastBackTime = 0;
	long lastOpenTime;

	public static MFFloatManager getInstance() {
		if (instance == null) {
			instance = new MFFloatManager(AppBootstrap.application);
		}
		return instance;
	}

	private MFFloatManager(Context context) {
		super();
		this.context = context;
	}

	/*
	 * 根据视图类型通知悬浮窗服务切换尺寸，并调整容器高度
	 */
	private void startServiceFor(BaseView view){
		// Branches are tried in order, and a view matching none leaves both the service and the
		// container alone. FloatView and the shortcut views send the wrap action, while the chat,
		// picture and group views send match. -1 is MATCH_PARENT, so only the shortcut views get a
		// fixed 50 dp height.
		if (view instanceof FloatView){
			Intent intent = new Intent(context,OverlaysService.class);
			intent.setAction("com.selritra.function.wrap");
			context.startService(intent);
			getInstance().getContainer().setLayoutParams(new LinearLayout.LayoutParams(
					-1, -1));
		}else if (view instanceof ShortcutChatView || view instanceof FloatShortcutChatView) {
			Intent intent = new Intent(context,OverlaysService.class);
			intent.setAction("com.selritra.function.wrap");
			context.startService(intent);
			getInstance().getContainer().setLayoutParams(new LinearLayout.LayoutParams(
					-1, DensityUtil.dpToPx(50.0F,context)));
		}else if (view instanceof FloatChatView || view instanceof FloatBigPictureView || view instanceof ChatFragment || view instanceof ChatGroupView){
			Intent intent = new Intent(context,OverlaysService.class);
			intent.setAction("com.selritra.function.match");
			context.startService(intent);
			getInstance().getContainer().setLayoutParams(new LinearLayout.LayoutParams(
					-1, -1));
		}
	}

	/**
	 * 在主容器中显示指定的View
	 * @param view
	 * BaseView
	 * 要显示的view
	 */
	public BaseView showView(BaseView view, ViewParam param, Intent intent) {
		BaseView preView ;
		if (viewStack.empty()){
			viewStack.push(view);
			if (view instanceof SwipeBackView){
				((SwipeBackView) view).setCanScroll(false);
			}
		}else{
			preView = (BaseView) viewStack.peek();
			preView.onPause();
			if (viewStack.size() >= 2){
				viewStack.pop();
				viewStack.push(preView);
			}
			// Showing the view already on top pushes nothing, so one instance is never stacked
			// twice in a row.
			if (!preView.equals(view)) {
				viewStack.push(view);
			}
		}
		removeDuplicates(view);
		// Only a view not yet attached is added, at full size, and it gets onAdded then onShow; a
		// SwipeBackView has swiping turned off between those two calls.
		if (container.indexOfChild(view) == -1){
			container.addView(view,new ViewGroup.LayoutParams(
					-1, -1));

			if (view instanceof SwipeBackView){
				view.onAdded();
				((SwipeBackView) view).setSwipeEnabled(false);
				view.onShow();
			}else {
				view.onAdded();
				view.onShow();
			}
		}
		return view;
	}

	public BaseView createView(Class clazz, boolean ignoreExisting,ViewParam param) {
		BaseView view = null;
		// view starts null, so this branch runs on every call. The class needs a constructor
		// taking only a Context. Failures are printed and not rethrown, and if one happens before
		// construction, null is returned and open shows nothing.
		if (ignoreExisting || null == view) {
			try {
				Constructor<? extends BaseView> constructor = clazz
						.getDeclaredConstructor(Context.class);
				constructor.setAccessible(true);
				view = constructor.newInstance(context);
				view.setViewParam(param);
				view.init();
				Logger.logInfo("chat","create init");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	/**
	 * 设置主容器
	 *
	 * @param container
	 * ViewGroup
	 * 主容器
	 */
	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	/*
	 * 除去重叠的界面
	 */
	public void removeDuplicates(BaseView view) {

		// The value ViewTypeResolver gives for the class caps how many instances of that class
		// stay on the stack.
		int maxDeep = ViewTypeResolver.getViewType(view.getClass());
		if (viewStack.size() <= 1 || view == null){
			return;
		}
		String viewClassName = view.getClass().getName();
		// Scans down from just below the top and removes at most one entry. Example with limit 1:
		// for [A, B, A'], the scan reaches A at index 0, deep becomes 1, and A is removed, leaving
		// [B, A'].
		int i = viewStack.size() - 2;
		int deep = 0;

		for (; i >= 0; i--) {

			if(viewClassName.equals(((BaseView) viewStack.get(i)).getClass().getName())){
				deep++;
				if (deep >= maxDeep) {
					BaseView overView = (BaseView) viewStack.get(i);
					viewStack.remove(overView);
					container.removeView(overView);
					break;
				}
			}
			// Apart from the class count, a new ReplaceableView also evicts the nearest
			// ReplaceableView beneath it.
			if (view instanceof ReplaceableView && viewStack.get(i) instanceof ReplaceableView) {
				BaseView overView = (BaseView) viewStack.get(i);
				viewStack.remove(overView);
				container.removeView(overView);
				break;
			}
		}

	}

	@Override
	public void open(Class clazz,ViewParam param) {
		// Opens that come within 500 ms of the last one are dropped; lastOpenTime is set even when
		// creation fails.
		if (System.currentTimeMillis() - lastOpenTime < 500) {
			return;
		}
		BaseView view = createView(clazz, false, param);
		if (view != null) {
			view.setManager(getInstance());
			if (viewStack.size() > 0) {
				// A FloatView beneath is hidden under the new view unless the new view is a
				// WelfareAnswerView; pop makes the view beneath visible again.
				if (peekTop() instanceof FloatView){
					peekTop().setVisibility(View.INVISIBLE);
					if (view instanceof WelfareAnswerView){
						peekTop().setVisibility(View.VISIBLE);
					}
				}
			}
			startServiceFor(view);
			showView(view, param, null);
		}
		lastOpenTime = System.currentTimeMillis();
	}

	/**
	 * 获取视图容器
	 *
	 * @return 视图容器
	 */
	public ViewGroup getContainer() {
		return container;
	}

	public boolean onBackPressed() {
		// 500 毫秒内的重复返回直接忽略
		if (System.currentTimeMillis() - lastBackTime < 500) {
			return true;
		}
		lastBackTime = System.currentTimeMillis();
		// true means the press was consumed. With zero or one view, false hands the press to the
		// caller, so the root is never removed here.
		if (viewStack.empty()) {
			return false;
		} else if (viewStack.size() == 1) {
			return false;
		}
		BaseView currentView = (BaseView) viewStack.peek();
		if (currentView != null) {
			// The view may consume the press itself; otherwise a SwipeBackView leaves through
			// swipeBack and any other view is popped.
			if (currentView.onBackPressed()) {
				return true;
			}
			if (currentView instanceof SwipeBackView)
				((SwipeBackView) currentView).swipeBack();
			else
				pop();
		}
		return true;

	}

	public void clearAll(){
		if (viewStack.size() > 0) {
			viewStack.clear();
		}
		if (container != null){
			container.removeAllViews();
		}
	}

	/**
	 * 查看主栈顶部视图
	 * @return
	 * BaseView
	 */
	public BaseView peekTop() {
		return viewStack.isEmpty() ? null:(BaseView)viewStack.peek();
	}


	/**
	 * 关闭主容器中栈顶的视图
	 */
	@Override
	public void pop() {
		// After the top is removed, the new top is resumed, the overlay is resized for it, and it
		// is made visible again, undoing the hide from open.
		if (!viewStack.empty()){
			BaseView topView = (BaseView) viewStack.pop();
			if (container.indexOfChild(topView) != -1){
				container.removeView(topView);
			}
			if (!viewStack.empty()){
				BaseView preview = (BaseView) viewStack.peek();
				preview.onResume();
				startServiceFor(preview);
				preview.setVisibility(View.VISIBLE);
			}
		}
	}
}
