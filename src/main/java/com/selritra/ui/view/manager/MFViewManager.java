/*
 * Keeps a stack of BaseView pages inside one container ViewGroup. The top page is the active one,
 * and the page just under it is kept visible so that a swipe on the top page can reveal it.
 * startChildView builds a page from its class by reflection. showView then pauses the current top,
 * pushes the new page, lets trimStack drop an older duplicate, and adds the page to the container.
 * handleBack, forceBack and popView take pages off again and resume the new top. setContainer must
 * be called before any method that touches rootView, and the org.lorralix-named methods near the
 * end forward to these.
 */
package com.selritra.ui.view.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.SwipeBackView;

import org.lorralix.view.manager.BasePage;
import org.lorralix.view.manager.ManagedView;

import java.lang.reflect.Constructor;
import java.util.Stack;

public class MFViewManager {

	/**
	 * Wall-clock milliseconds of the latest startChildView call, set even when the page could not
	 * be created.
	 */
	long lastStartTime;

	private ViewGroup rootView;

	private Stack<BaseView> viewStack = new Stack<BaseView>();

	private boolean locked = false;

	public MFViewManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * With an empty stack the page becomes the root and cannot be swiped back. Otherwise the
	 * current top is paused, the new page is pushed unless it already is the top, duplicates are
	 * trimmed, and the page is added to the container if it is not a child yet.
	 */
	public BaseView showView(BaseView view, ViewParam param, Intent intent) {
		if (viewStack.empty()) {
			viewStack.push(view);
			if (view instanceof SwipeBackView) {
				SwipeBackView v = ((SwipeBackView) view);
				v.setCanScroll(false);
			}
		} else {
			BaseView v = viewStack.peek();
				v.pause();
			// The page under the current top is hidden, because after the push it sits two below
			// the top and no swipe can reveal it. The top is popped only to reach that page and is
			// pushed back, so order is kept; for example, showing C on [A,B] hides A, pauses B and
			// gives [A,B,C].
			if (viewStack.size() >= 2) {
				viewStack.pop();
				BaseView bv = viewStack.peek();
				if (bv != null) {
					bv.hide();
				}
				viewStack.push(v);				
			}
			// Showing the page that is already on top pauses it but does not push it a second
			// time.
			if (!v.equals(view)) {

				viewStack.push(view);
			}
		}
		trimStack(view);
		// With exactly two pages, the bottom page is the one a swipe on the new top reveals, so it
		// must be drawable.
		if (viewStack.size() == 2) {
			viewStack.elementAt(0).makeVisible();
		}
		ViewGroup container = rootView;
		int viewIdx = container.indexOfChild(view);
		// A page already in the container is not added again and gets no onHide or show2 call.
		if (viewIdx == -1) {			
			
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				container.addView(view, layoutParams);
				// A newly added swipe page starts with swiping turned off.
				if (view instanceof SwipeBackView) {
					view.onHide();
					((SwipeBackView) view).setSwipeEnabled(false);
					view.show2();
				} else {
					view.onHide();
					view.show2();
				}		
		}
		return view;
	}

	/**
	 * Reflection needs the class to declare a constructor taking exactly one Context;
	 * setAccessible lets a private one be used. If the constructor fails, null is returned after
	 * the stack trace is printed. If setViewParam or onInit throws, the already built view is
	 * still returned.
	 */
	public static BaseView createView(Class viewClass, boolean loaded, Context ctx,
			ViewParam viewParam) {

		BaseView view = null;
		if (view == null) {

			try {
				Constructor constructor = viewClass
						.getDeclaredConstructor(new Class[] { Context.class });
				constructor.setAccessible(true);
				view = (BaseView) constructor.newInstance(ctx);
				view.setViewParam(viewParam);
				view.onInit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return view;
	}

	/**
	 * Same as the static createView, but it builds the page with the manager's own context and
	 * logs each creation.
	 */
	public BaseView createView(Class viewClass, boolean loaded, ViewParam viewParam) {
		BaseView view = null;
		if (view == null) {

			try {
				Constructor constructor = viewClass
						.getDeclaredConstructor(new Class[] { Context.class });
				constructor.setAccessible(true);
				view = (BaseView) constructor.newInstance(context);
				view.setViewParam(viewParam);
				view.onInit();
				Logger.logInfo("chat", "create init");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return view;
	}
	
	   /**
	    * Moves the page just below the top to the given scroll offset; nothing happens with fewer
	    * than two pages or when that page is not a SwipeBackView.
	    */
	   @SuppressLint("NewApi")
	public void scrollPreviousView(int left, int top)
	   {
	       if (viewStack.size()>1)
	       {
	           BaseView cur = viewStack.elementAt(viewStack.size() - 2);
	           if (cur!=null && (cur instanceof SwipeBackView))
	           {
	               ((SwipeBackView)cur).scrollTo(left, top);
	           }
	       }
	   }

	public void setContainer(ViewGroup parent) {
		this.rootView = parent;
	}

	/**
	 * Expects view to be the top page, so the scan starts one below the top and goes down,
	 * removing at most one page per call. A same-class page counts towards the limit from
	 * ViewTypeResolver, which is 1 here, so the nearest older copy is dropped. For example,
	 * [A,B,A2] with A2 new: B is skipped, A matches, and the stack becomes [B,A2] with B made
	 * visible.
	 */
	public void trimStack(BaseView view) {
		int viewType = ViewTypeResolver.getViewType(view.getClass());
		int i;
		int max = 0;
		if (viewStack.size() > 1 && view != null) {
			String c = view.getClass().getName();
			for (i = viewStack.size() - 2; i >= 0; i--) {
				String item = viewStack.get(i).getClass().getName();
				if (c.equals(item)) {
					max++;
					if (max >= viewType) {
						BaseView del = viewStack.get(i);
						viewStack.remove(del);
						rootView.removeView(del);
						// After a removal, whatever page is now second from the top must be
						// visible for swipe-back.
						if (viewStack.size() >= 2) {
							viewStack.get(viewStack.size() - 2).makeVisible();
						}
						break;
					}
				}
				// A ReplaceableView being shown also drops the nearest ReplaceableView below it,
				// even one of another class.
				if (view instanceof ReplaceableView) {
					if (viewStack.get(i) instanceof ReplaceableView) {
						BaseView del = viewStack.get(i);
						viewStack.remove(del);
						rootView.removeView(del);
						if (viewStack.size() >= 2) {
							viewStack.get(viewStack.size() - 2).makeVisible();
						}
						break;
					}
				}

			}
		}
	}

	/**
	 * If creation fails the stack is untouched, but lastStartTime is still updated.
	 */
	public void startChildView(Class type, ViewParam vp) {
		BaseView v = createView(type, false, vp);
		Logger.logInfo("cccmax", "startChildView class=" + type.getName()
				+ " View=" + v);
		if (v != null) {
			showView(v, vp, null);
		}
		lastStartTime = System.currentTimeMillis();
	}

	/**
	 * Shared by handleBack and forceBack, so presses within 500 ms of any earlier press are
	 * swallowed.
	 */
	long lastBackTime = 0;

	/**
	 * Returns true when the press is consumed: debounced, handled by the page itself, or used to
	 * close the top page. It returns false with zero or one page left. The timestamp is stored
	 * before that check, so a second press 300 ms after a false result returns true.
	 */
	public boolean handleBack() {

		if((System.currentTimeMillis() - lastBackTime)<500){
			return true;
		}
		
		lastBackTime = System.currentTimeMillis();
		
		if (viewStack.empty() || viewStack.size() == 1) {
			return false;
		}
		BaseView carrentView = viewStack.peek();

		if (carrentView != null) {
			if (carrentView.onBackPressed()) {
				return true;
			}
			// A swipe page is not popped here; only finishSwipe is called on it.
			if (carrentView instanceof SwipeBackView) {
				((SwipeBackView) carrentView).finishSwipe();
			} else {
				popView();
			}
		}
		return true;
	}

	/**
	 * 与 handleBack() 相同，但不交给顶层视图处理返回事件
	 */
	public boolean forceBack() {

		// The timestamp is shared with handleBack, so a forceBack right after a handleBack returns
		// true and does nothing.
		if((System.currentTimeMillis() - lastBackTime)<500){
			return true;
		}
		
		lastBackTime = System.currentTimeMillis();
		
		if (viewStack.empty() || viewStack.size() == 1) {
			return false;
		}
		BaseView carrentView = viewStack.peek();

		if (carrentView != null) {
			if (carrentView instanceof SwipeBackView) {
				((SwipeBackView) carrentView).finishSwipe();
			} else {
				popView();
			}
		}
		return true;
	}

	public BaseView getTopView() {
		return viewStack.isEmpty() ? null : viewStack.peek();
	}

	public BaseView getCurrentView() {
		return getTopView();
	}

	/**
	 * A swipe page was slid away: it leaves the stack and the page under it shows again.
	 */
	public void handleViewShow() {
		popView();
	}

	/**
	 * Hides the keyboard first, even when the stack is empty. It then removes the top from stack
	 * and container, resumes the new top, and makes the page beneath that one visible for
	 * swipe-back.
	 */
	public void popView() {
		hideSoftInput();
		if (!viewStack.empty()) {
			BaseView view = viewStack.pop();
			ViewGroup container = rootView;
			int viewIdx = container.indexOfChild(view);
			if (viewIdx != -1) {
				container.removeView(view);
			}
			if (!viewStack.empty()) {
				BaseView nview = viewStack.peek();
				nview.onResume();
				if (viewStack.size() >= 2) {
					BaseView view2 = viewStack.get(viewStack.size() - 2);
					if (view2 != null) {
						view2.setVisibility(View.VISIBLE);
						view2.makeVisible();
					}
				}
			}
		}
	}

	/**
	 * Drops the page under the top. When only one page is left, it is the root and loses swipe
	 * scrolling, as in showView; otherwise the new second page is shown.
	 */
	public void removePreviousView() {
		if (viewStack.size() > 1) {
			BaseView view = viewStack.get(viewStack.size() - 2);
			if (view != null) {
				viewStack.remove(view);
				int viewIdx = rootView.indexOfChild(view);
				if (viewIdx != -1) {
					rootView.removeView(view);
				}
				if (viewStack.size() == 1 ) {
					BaseView view2 = viewStack.get(0);
					if(view2 instanceof SwipeBackView){
						((SwipeBackView)view2).setCanScroll(false);
					}
				} else {
					BaseView view3 = viewStack.get(viewStack.size() - 2);
					if (view3 != null) {
						view3.makeVisible();
						view3.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	public int getViewCount() {
		return viewStack.size();
	}

	/** The page at index, counted from the bottom; null when out of range. */
	public BaseView getViewAt(int index) {
		return index >= 0 && index < viewStack.size() ? viewStack.get(index) : null;
	}

	// The org.lorralix names of the stack's operations (ViewController).

	public void startView(Class type, ViewParam vp) {
		startChildView(type, vp);
	}

	/**
	 * The page is cast to BaseView, so a ManagedView of another kind throws ClassCastException.
	 */
	public void addView(ManagedView view) {
		showView((BaseView) view, ((BaseView) view).getViewParam(), null);
	}

	public void pushPage(BasePage page) {
		addView(page);
	}

	/**
	 * A back press, as the org.lorralix activities ask it: the top page or the stack handles it
	 * (false), or nothing is left to go back to and the activity itself may go back (true).
	 */
	public boolean canGoBack() {
		// A press within 500 ms of the previous one makes handleBack return true, so this returns
		// false and the activity does not go back.
		return !handleBack();
	}

	public BasePage getPageAt(int index) {
		return getViewAt(index);
	}

	public int getPageCount() {
		return getViewCount();
	}

	/** Puts the page on top and drops the one it covers. */
	public void replacePage(BasePage page) {
		// The covered page is dropped only when the stack grew. Pushing A2 onto [A,B] makes
		// trimStack remove A, the size stays 2, and B is kept; re-pushing the top page does not
		// push it at all.
		int count = viewStack.size();
		pushPage(page);
		if (viewStack.size() > count) {
			removePreviousView();
		}
	}

	/** Takes the page off the stack, wherever it lies; the top one is popped. */
	public void removePage(BasePage page) {
		if (page == null || !viewStack.contains(page)) {
			return;
		}
		// The top page goes through popView so the page beneath resumes; a deeper page is only
		// removed from the stack and the container.
		if (viewStack.peek() == page) {
			popView();
		} else {
			viewStack.remove(page);
			rootView.removeView((BaseView) page);
		}
	}

	/** Removes the page whose view id is id. */
	public void removeView(int id) {
		// Searching from the top removes the topmost page with that id, and only that one.
		for (int i = viewStack.size() - 1; i >= 0; i--) {
			if (viewStack.get(i).getId() == id) {
				removePage(viewStack.get(i));
				return;
			}
		}
	}

	/**
	 * Pops one page at a time, so each page that becomes the top receives onResume before it is
	 * popped too.
	 */
	public void clearPages() {
		while (!viewStack.empty()) {
			popView();
		}
	}

	/**
	 * Used by the instance createView as the constructor argument and by hideSoftInput.
	 */
	private Context context;

	/**
	 * The context must be a BaseActivity with a focused view. Any exception, including a wrong
	 * context type or no focus, is swallowed and the keyboard stays as it is.
	 */
	public void hideSoftInput() {
		try {
			BaseActivity mutableContext = (BaseActivity) context;
			InputMethodManager imm = (InputMethodManager) mutableContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mutableContext.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
		}
	}
}
