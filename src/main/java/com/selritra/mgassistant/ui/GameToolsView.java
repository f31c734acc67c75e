/*
 * Shows the apps listed under one tool id. They are loaded through AppApi.loadAppList and parsed
 * by GameToolsCallback into dataList. show2 reads the id and name from viewParam, makes sure the
 * tools directory exists and starts the first load once; the retry button repeats that load. A
 * ToolDownloadListener is registered on EventBus for event 12290 in onInit and removed in
 * onDetachedFromWindow, and onResume redraws the list.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GameToolAdapter;
import com.selritra.net.download.StorageUtils;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi;
import com.selritra.ui.view.SwipeBackView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameToolsView extends SwipeBackView implements  OnClickListener {

	private ImageButton backButton;

	/**
	 * Package-visible, with listView, dataList, loadingView and emptyView, so GameToolsCallback
	 * can update them.
	 */
	GameToolAdapter adapter;

	ListView listView;
	JsonCallback callback = new GameToolsCallback(this);

	List dataList;
	private Button retryButton;
	private long toolId = 0;
	/**
	 * Passed into every AppInfo the callback builds. show2 sets it from viewParam.title before the
	 * first request.
	 */
	String toolName = "";

	View loadingView;
	View emptyView;

	public GameToolsView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.game_tool_view);

		backButton = (ImageButton)findViewById(R.id.go_back);
		listView = (ListView)findViewById(R.id.app_list);
		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.empty_view);

		retryButton = (Button)findViewById(R.id.retry_btn);
		backButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		EventBus.getInstance().addListener(12290, downloadListener);
	}

	/**
	 * Kept as a field so the same object is passed to both addListener and removeListener.
	 */
	EventListener downloadListener = new ToolDownloadListener(this);

	@Override
	public void show2() {
		super.show2();

		if (viewParam != null) {
			// viewParam.data must hold a Long here, since unboxing a null throws.
			toolId = (Long)viewParam.data;
			toolName = viewParam.title;
		}

		try {
			// A failure creating the directory is only printed, so the list still loads.
			StorageUtils.createToolsDir();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// adapter is null only on the first show, so later shows reuse the loaded list without a
		// new request.
		if (adapter == null) {
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (dataList == null)
				dataList = new ArrayList();
			adapter = new GameToolAdapter(listView);
			adapter.setItems(dataList);
			listView.setAdapter(adapter);
			AppApi.getInstance().loadAppList(toolId, callback);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Redraws the rows so they reflect current item state when the screen comes back.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTag() {
		return "GameToolsView";
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.go_back:
			goBack();
			break;
		case R.id.retry_btn:
			// Retry sends nothing while toolId is 0 or less.
			if (toolId > 0) {
				emptyView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				AppApi.getInstance().loadAppList(toolId, callback);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(12290, downloadListener);
	}

}
