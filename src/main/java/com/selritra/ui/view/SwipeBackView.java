/*
 * Page whose content sits inside a HorizontalAnimView so it can be swiped away. setContentView
 * builds that wrapper. Until it is called, animView is null, so the swipe setters and finishSwipe
 * do nothing and scrollTo falls back to the frame's own scrolling. The page passes itself to the
 * wrapper as its dismiss listener.
 */
package com.selritra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.ui.view.manager.HorizontalAnimView;
import com.selritra.ui.view.manager.ViewHideListener;
import com.selritra.ui.view.manager.ViewShowListener;

import org.lorralix.view.swipeback.SwipeBackPage;

public class SwipeBackView extends BaseView implements ViewShowListener,
		ViewHideListener, SwipeBackPage {

	private HorizontalAnimView animView;

	@SuppressLint("NewApi")
	public SwipeBackView(Context context) {
		super(context);
	}
	
	public void setSwipeEnabled(boolean enabled){
		if(animView!=null)
			animView.setSwipeEnabled(enabled);
	}
	
	public HorizontalAnimView getAnimView() {
		return animView;
	}

	@Override
	public String getTag() {
		return "SwipeBackView";
	}

	public void finishSwipe(){
		if(animView!=null)
			animView.finishSwipe();
	}

	/** The window managers' name for finishSwipe. */
	public void swipeBack(){
		finishSwipe();
	}
	
	@Override
	public void onViewHide() {
		// Treats the hide callback as a show of this page, running show2 and, through it, onShow.
		show2();
	}

	@Override
	public void onViewShow() {
		// An Activity host lets its view manager handle the event, and a window host pops its
		// manager. With neither, nothing happens.
		if (getContext() instanceof BaseActivity)
			((BaseActivity)getContext()).getViewManager().handleViewShow();
		else if (getManager() != null)
			getManager().pop();
	}

	@Override
	public void scrollTo(int x, int y) {
		if (animView != null){
			Logger.logInfo("scroll", "x:"+x);
			animView.scrollTo(x, y);
		}
		else
			super.scrollTo(x, y);
	}

	@Override
	protected void setContentView(int layout) {
		inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(layout, null);
		// The content is made long-clickable and inflated without a parent, so the wrapper's
		// container gives it match-parent sizes.
		contentView.setLongClickable(true);
		animView = new HorizontalAnimView(getContext());
		animView.setOnDismissListener(this);
		animView.getContainer().addView(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(animView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public void setCanScroll(boolean canScroll){
		if(animView!=null)
			animView.setCanScroll(canScroll);
	}
	
}
