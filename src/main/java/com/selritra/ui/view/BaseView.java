/*
 * Base page for the app's screens: a clickable FrameLayout that can be hosted by an Activity or by
 * the Application. showSelf and pause flip a private attached flag, so f.a and f.b are called with
 * the page's tag once per transition, and pause also stops the AudioPlayer instance. Detaching
 * from the window pauses too. hide and makeVisible switch visibility and walk the whole child tree
 * to recycle or reload each NetImageView. Several public methods only forward to another method,
 * under the name a different page manager calls.
 */
package com.selritra.ui.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.a.a.f;
import com.selritra.log.Logger;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.chat.store.AudioPlayer;
import com.selritra.mgassistant.window.manager.ViewManager;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.NetImageView;
import com.selritra.ui.widget.ParentViewAware;

import org.lorralix.view.manager.BasePage;

public abstract class BaseView extends FrameLayout implements ParentViewAware, BasePage {

	protected ViewManager manager;
	public BaseView parentView;
	public ViewParam viewParam;
	protected LayoutInflater inflater;
	/**
	 * Guards showSelf and pause, so repeated calls of either do nothing and f.a and f.b strictly
	 * alternate.
	 */
	private boolean attached=false;
	public boolean shown;//是否已经显示

	public BaseView(Context context) {
		super(context);
		// A clickable view consumes the touches it receives, so taps on empty parts of the page do
		// not fall through to views beneath it.
		this.setClickable(true);
	}
	
	/**
	 * Depth-first walk. A ViewGroup child is recursed into before any type check, so only leaf
	 * NetImageViews get loadImage, and an empty group does nothing.
	 */
	private void releaseImages(ViewGroup obj){
		int count=obj.getChildCount();
		if(count>0){
			for(int i=0;i<count;i++){
				View view=obj.getChildAt(i);
				if(view instanceof ViewGroup){
					releaseImages((ViewGroup)view);
				}else if(view instanceof NetImageView){
					((NetImageView)view).loadImage();
				}
			}
		}
	}
	
	private void recycleImages(ViewGroup obj){
		int count=obj.getChildCount();
		if(count>0){
			for(int i=0;i<count;i++){
				View view=obj.getChildAt(i);
				if(view instanceof ViewGroup){
					recycleImages((ViewGroup)view);
				}else if(view instanceof NetImageView){
					((NetImageView)view).recycle();
				}
			}
		}
	}


	public void onInit(){
		
	}

	/** The window managers' name for onInit. */
	public void init(){
		onInit();
	}
	
	public void pause(){
		if(attached){
			attached=false;
			Logger.logDebug("DMBaseView", "onPause>>"+this.getClass().getName());
			f.b(this.getTag());
			AudioPlayer.getInstance().stop();
		}
	}
	/**
	 * True while show2 or onShow is calling the other, which stops the two from calling each other
	 * forever.
	 */
	private boolean showing;

	/**
	 * The page managers call show2 (activity pages) or onShow (window pages); pages override
	 * either one, so each runs the other once.
	 */
	public void show2(){
		shown=true;
		this.showSelf();
		if(!showing){
			showing=true;
			// The finally resets the flag even if an override throws, so the next show still
			// reaches onShow.
			try{ onShow(); }finally{ showing=false; }
		}
	}

	public void onShow(){
		if(!showing){
			showing=true;
			try{ show2(); }finally{ showing=false; }
		}
	}

	/** The window managers' name for pause. */
	public void onPause(){
		pause();
	}

	/** Called when the page is the top again after the page above it closed. */
	public void onResume(){
		showSelf();
	}
	

	
	protected void showSelf(){
		if (!attached) {
			attached=true;
			Logger.logDebug("DMBaseView",
					"show>>>" + this.getClass().getName());
			f.a(this.getTag());
		}
	}
	
	public void show(){
		showSelf();
	}

	/** Whether the page has been shown since it was made. */
	public boolean getShown(){
		return shown;
	}

	/** Reloads the page's images before it shows again. */
	public void prepareShow(){
		makeVisible();
	}
	
	public boolean onBackPressed() {
		return false;
	}

	public ViewManager getManager() {
		return manager;
	}

	public BaseView getParentView() {
		return parentView;
	}

	@Override
	public abstract String getTag();
	
	public ViewParam getViewParam() {
		return viewParam;
	}

	public void makeVisible(){
		setVisibility(View.VISIBLE);
		// Reverses hide: the images that hide recycled are loaded again once the page is visible.
		releaseImages(this);
	}
	
	public void onHide(){
		
	}

	/** The window managers' name for onHide, run once when the page is added. */
	public void onAdded(){
		onHide();
	}
	
	public void hide(){
		setVisibility(View.INVISIBLE);
		recycleImages(this);
	}

	/**
	 * Uses the activity's navigator when an Activity hosts the page, and pops the window manager
	 * when the Application hosts it. It does nothing otherwise, including when no manager is set.
	 */
	public void goBack() {
		if (this.getContext() instanceof Activity) {
			((PageNavigator) this.getContext()).navigateBack();
		} else if (this.getContext() instanceof Application
				&& this.getManager() != null) {
			this.getManager().pop();
		}
	}
	
	protected void closeWindow() {
		if (this.getContext() instanceof PageNavigator) {
			((PageNavigator) this.getContext()).closeWindow();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.logDebug("DMBaseView", "onAttached>>"+this.getClass().getName());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pausing here means a page removed without an explicit pause still gets f.b and stops
		// audio.
		pause();
		Logger.logDebug("DMBaseView", "onDetached>>"+this.getClass().getName());
		AudioPlayer.getInstance().stop();
	}

	/**
	 * Inflates straight into this frame, so the layout's root becomes a child of the page.
	 */
	protected void setContentView(int layout) {
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(layout, this, true);

	}

	public void setManager(ViewManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void setParentView(BaseView parentView) {
		this.parentView = parentView;
	}
	
	public void setViewParam(ViewParam viewParam) {
		this.viewParam = viewParam;
	}

}
