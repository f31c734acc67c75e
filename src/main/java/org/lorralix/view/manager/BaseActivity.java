/*
 * Hosts a stack of pages inside one activity: onCreate makes a ViewContainer the content view and
 * builds a ViewStack over it, and most ViewController methods forward to that stack. Requests from
 * showView and openPage go through startView, back presses reach default handling only while the
 * stack can go back, and pause and resume report the session to the analytics agent.
 */
package org.lorralix.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.analytics.agent.AnalyticsProxy;
import com.selritra.ui.view.manager.ViewParam;

public class BaseActivity extends FragmentActivity implements ViewController{

	/**
	 * Set in onCreate; the forwarding methods call it directly, so they must not run before
	 * onCreate.
	 */
	private ViewStack viewStack;
	
	@Override
	public void setViewBounds(int x, int y, int width, int height, int alpha,
			boolean disableScroll) {
		
		
	}

	@Override
	public void addView(ManagedView view) {

		viewStack.addView(view);
	}

	@Override
	public void startView(Class pageClass, ViewParam param) {
		// Calls made before onCreate fail here with an Error rather than at the stack call.
		if (viewStack == null) {
			throw new Error("Container not set!!!!!!");
		}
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
		
	}

	@Override
	public BasePage getTopPage() {

		// The top page is the last index, so with 3 pages this asks for index 2.
		return viewStack.getPageAt(viewStack.getPageCount() - 1);

	}

	@Override
	public void onBackPressed() {

		// When the stack cannot go back, the press is dropped and the default handler never
		// finishes the activity.
		if (canGoBack()) {

			super.onBackPressed();
		}

	}

	@Override
	public void removeView(int id) {
		viewStack.removeView(id);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ViewContainer  container  = new ViewContainer(this);
        setContentView(container);
        // The stack gets the same container that was just set as content, so pages it adds appear
        // on screen.
        viewStack = new ViewStack(this, container);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);


	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsProxy.onSessionPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsProxy.onSessionResume(this);
	}


}
