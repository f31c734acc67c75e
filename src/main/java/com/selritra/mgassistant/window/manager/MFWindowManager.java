/*
 * Runs the same stack-of-views logic as the floating manager, but with no overlay resizing and no
 * open debounce. open hides whatever is on top, and showView pushes, prunes and attaches the new
 * view. onBackPressed lets a lone RaidersView or FloatForumView be closed, and removePrevious
 * drops the entry under the top. ViewRecord carries a view class with its ViewParam and extras
 * through a Parcel.
 */
package com.selritra.mgassistant.window.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.ui.WelfareAnswerView;
import com.selritra.mgassistant.ui.chat.FloatForumView;
import com.selritra.mgassistant.ui.chat.RaidersView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ReplaceableView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.view.manager.ViewTypeResolver;

import java.lang.reflect.Constructor;
import java.util.Stack;

public class MFWindowManager implements ViewManager {
	/** 单例 */
	private static MFWindowManager instance;
	private Context context;

	/**
	 * The bottom entry is the root and the top is the view showing.
	 */
	private Stack viewStack = new Stack();


	private boolean ready = false;

	private ViewGroup container;

	long lastBackTime = 0;
	long lastOpenTime;

	public static MFWindowManager getInstance() {
		if (instance == null) {
			instance = new MFWindowManager(AppBootstrap.application);
		}
		return instance;
	}

	private MFWindowManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 在主容器中显示指定的View
	 * @param view
	 * BaseView
	 * 要显示的view
	 */
	public BaseView showView(BaseView view, ViewParam param, Intent intent) {
		BaseView preView ;
		// An empty stack makes this view the root, with scrolling turned off if it is a
		// SwipeBackView.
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
			// Re-showing the current top adds no second stack entry.
			if (!preView.equals(view)) {
				viewStack.push(view);
			}
		}
		// Pruning follows the push, so the scan covers every entry beneath the new top.
		removeDuplicates(view);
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
		// The class's ViewTypeResolver value caps its instance count. Example with limit 2: for
		// [A, A, A'], the scan meets A at index 1 (deep 1), then index 0 (deep 2), and removes
		// that one, leaving [A, A'].
		int maxDeep = ViewTypeResolver.getViewType(view.getClass());

		if (viewStack.size() <= 1 || view == null){
			return;
		}

		String viewClassName = view.getClass().getName();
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
			// A new ReplaceableView also evicts the nearest ReplaceableView beneath it.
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
		BaseView view = createView(clazz, false, param);
		if (view != null) {
			view.setManager(getInstance());
			// Any top view is hidden here, not just a FloatView; a new WelfareAnswerView leaves it
			// visible.
			if (viewStack.size() > 0) {
				peekTop().setVisibility(View.INVISIBLE);
				if (view instanceof WelfareAnswerView){
					peekTop().setVisibility(View.VISIBLE);
				}
			}
			showView(view, param, null);
		}
		lastOpenTime = System.currentTimeMillis();
	}


	public boolean onBackPressed() {
		// 500 毫秒内的重复返回直接忽略
		if (System.currentTimeMillis() - lastBackTime < 500) {
			return true;
		}
		lastBackTime = System.currentTimeMillis();
		// A lone view normally stays, and false passes the press on. A lone RaidersView or
		// FloatForumView still goes through the steps below, so closing it can empty the stack.
		if (viewStack.empty() || (!(peekTop() instanceof RaidersView || peekTop() instanceof FloatForumView) && viewStack.size() == 1)) {
			return false;
		}
		BaseView currentView = (BaseView) viewStack.peek();
		if (currentView != null) {
			// The view may consume the press; true tells the caller it was handled.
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
		// Clearing happens only when the stack is non-empty, and in that case the container must
		// already be set.
		if (viewStack.size() > 0) {
			container.removeAllViews();
			viewStack.clear();
		}
	}

	/**
	 * 查看主栈顶部视图
	 *
	 * @return BaseView
	 */
	public BaseView peekTop() {
		return viewStack.isEmpty() ? null:(BaseView)viewStack.peek();
	}

	public void removePrevious(){
		// Removes and detaches the entry just below the top. Example: [A, B, C] loses B, leaving
		// [A, C], and A, now second from top, is made visible. [A, B] loses A, leaving B alone as
		// the root, so its scrolling is turned off if it is a SwipeBackView.
		if(viewStack.size() > 1){
			Object viewObject = viewStack.get(viewStack.size() - 2);
			if (viewObject != null){
				BaseView view = (BaseView) viewObject;
				viewStack.remove(view);
				if(container.indexOfChild(view) != -1){
					container.removeView(view);
				}

				if (viewStack.size() == 1){
					if (viewStack.get(0) instanceof SwipeBackView){
						((SwipeBackView) viewStack.get(0)).setCanScroll(false);
					}
				}else {
					if (viewStack.get(viewStack.size() - 2) != null){
						((BaseView) viewStack.get(viewStack.size() - 2)).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 关闭主容器中栈顶的视图
	 */
	@Override
	public void pop() {
		if (!viewStack.empty()){
			BaseView topView = (BaseView) viewStack.pop();
			Logger.logInfo("view", topView.toString());
			if (container.indexOfChild(topView) != -1){
				container.removeView(topView);
			}
			if (!viewStack.empty()){
				BaseView preview = (BaseView) viewStack.peek();
				// The new top is made visible before onResume, undoing the hide from open; no
				// overlay resize happens here.
				preview.setVisibility(View.VISIBLE);
				preview.onResume();
			}
		}
	}

	/**
	 * Bundles a view class with its ViewParam and extras so they can pass through a Parcel;
	 * ViewRecordCreator rebuilds the record.
	 */
	public static class ViewRecord implements Parcelable {

		public Class viewClass;
		public ViewParam param;
		public Bundle extras = new Bundle(4);

		/* (non-Javadoc)
		 * @see android.os.Parcelable#describeContents()
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order is class name, then param, then extras, and ViewRecordCreator reads
			// them back in that same order.
			dest.writeString(viewClass.getName());
			dest.writeParcelable(param, flags);
			dest.writeBundle(extras);
		}

		public static final Parcelable.Creator CREATOR = new ViewRecordCreator();

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o instanceof ViewRecord) {
                ViewRecord another = (ViewRecord) o;
                // Two records match when they hold the same class object and equal non-null
                // params; records with null params are equal only if they are the same object.
                if (another.viewClass == viewClass
                        && another.param != null
                        && param != null
                        && (another.param == param || another.param.equals(param))) {
					return true;
				}
			}
			return false;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return viewClass.getName();
		}

	}
}
