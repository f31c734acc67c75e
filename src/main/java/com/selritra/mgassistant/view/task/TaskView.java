/*
 * Swipe-back screen listing reward tasks. onInit binds the views and registers for events 8193 and
 * 8194, which rerun show2, so it must run before show2. For a logged-in user, show2 shows the task
 * container with a loading view while PromoApi loads the list into TaskDataCallback. Otherwise it
 * shows the login row with a default summary and posts a guide popup after 250 ms. Detaching
 * removes the two event listeners.
 */
package com.selritra.mgassistant.view.task;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.PromoApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskView extends SwipeBackView implements View.OnClickListener {
	
	ListView taskList;
	View loadingView;
	View emptyView;
	private Button retryButton;
	private FrameLayout taskContainer;
	RelativeLayout loginLayout;
	
	private ImageButton backButton;
	private ImageButton helpButton;
	TextView summaryText;
	
	TaskAdapter adapter;
	/**
	 * Created on the first logged-in show2 and reused afterwards; TaskDataCallback refills it on
	 * each successful load.
	 */
	List tasks;
	/**
	 * Totals of coin and diamond rewards from tasks not yet completed, worked out again on each
	 * successful load.
	 */
	int pointCount = 0;
	int bonusCount = 0;
	
	EventListener eventListener = new TaskEventListener(this);
	ApiCallback dataCallback = new TaskDataCallback(this);

	public TaskView(Context context) {
		super(context);
		
	}

	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.fragment_task);
		
		backButton = (ImageButton) findViewById(R.id.ib_back);
		helpButton = (ImageButton) findViewById(R.id.ib_help);
		
		summaryText = (TextView) findViewById(R.id.tv_task_summary);
		
		taskList = (ListView) findViewById(R.id.lv_task);
		loadingView = findViewById(R.id.ll_loading);
		emptyView = findViewById(R.id.id_empty_panel);
		retryButton = (Button) findViewById(R.id.btn_retry);
		taskContainer = (FrameLayout) findViewById(R.id.fl_task_container);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		
		// A blank 10 dp footer that cannot be selected adds space below the last task.
		View footerView = new View(getContext());
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(10, getContext())));
		taskList.addFooterView(footerView, null, false);
		
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		
		// Both registrations are undone in onDetachedFromWindow.
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
	}

	@Override
	public void show2() {
		super.show2();
		
		// if not logged-in, show login layout
		boolean loggedIn = AccountManager.getInstance().isLoggedIn();
		if (loggedIn) {
			loginLayout.setVisibility(View.GONE);
			taskContainer.setVisibility(View.VISIBLE);
			
			// The list and adapter are made once; later calls reuse them and only reload the data.
			if (tasks == null) {
				tasks = new ArrayList();
			}
			
			if (adapter == null) {
				adapter = new TaskAdapter(this);
				adapter.setItems(tasks);
			}
			
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			PromoApi.getInstance().loadList(dataCallback);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			taskContainer.setVisibility(View.GONE);
			
			// The summary falls back to fixed text because no task totals exist without login.
			summaryText.setText(AppBootstrap.getResourceString(R.string.task_summary));
			
			new Handler().postDelayed(new TaskGuideRunnable(this), 250);
		}
	}

	@Override
	public String getTag() {
		return "TaskView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_login:
				ViewLauncher.openLogin(getContext(), new ActionListener[0]);
				break;
			case R.id.ib_back:
				goBack();
				break;
			case R.id.ib_help:
				String taskHelpUrl = "http://www.gameapp.example/html/misc/task/index.html";
				String taskHelpTitle = AppBootstrap.getResourceString(R.string.task_help_title);
				ViewLauncher.openNoticeWithType(getContext(), taskHelpTitle, taskHelpUrl, 1);
				break;
			// Retry repeats the load that show2 starts, without checking login again.
			case R.id.btn_retry:
				emptyView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				PromoApi.getInstance().loadList(dataCallback);
				break;
		}

	}	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Stops EventBus from calling show2 on a view that is no longer attached.
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance().removeListener(8194, eventListener);
	}
}
