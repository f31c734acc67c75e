/*
 * Shows the tool apps for the current game in a list. The first show2 builds the adapter over the
 * shared items list and, when a current game exists, requests the list with the contentId of that
 * game's type-4 button. FloatToolsCallback then fills items and switches the progress and empty
 * views. The refresh button repeats the request with the same id. A download listener is
 * registered on the EventBus in onInit and removed when the view leaves the window.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ToolsAdapter;
import com.selritra.net.download.StorageUtils;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.AppInfo;
import com.selritra.ui.view.BaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏软件页面
 * 
 */
public class FloatToolsView extends BaseView implements View.OnClickListener {
	ListView listView;
	ToolsAdapter adapter;
	List items;
	View progressView;
	View emptyView;
	private Button refreshButton;
	/**
	 * Id sent to loadAppList; it stays 0 until a current game is seen, and while it is 0 refresh
	 * does nothing.
	 */
	private long selectedId = 0;

	String title = "";
	JsonCallback callback = new FloatToolsCallback(this);

	public FloatToolsView(Context context) {
		super(context);
	}

	/**
	 * Returns the contentId of the first button whose type is 4, or 0 if there is none.
	 */
	private long getDuration(List<AppButton> buttons) {
		AppButton button;
		for (int i = 0; i < buttons.size(); i++) {
			button = buttons.get(i);
			if (button.type == 4) {
				return button.contentId;
			}
		}
		return 0;
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.layout_tools);
		listView = (ListView) findViewById(R.id.lv_tools);
		progressView = findViewById(R.id.progressBar);
		emptyView = findViewById(R.id.empty_view);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		EventBus.getInstance().addListener(12290, downloadListener);
	}

	EventListener downloadListener = new DownloadProgressListener(this);

	/**
	 * Index of the listed tool downloaded from url, or -1.
	 */
	int indexOfPackage(String url) {
		// Linear scan comparing url with each AppInfo's downloadUrl, where the first match wins; a
		// null items list gives -1.
		for (int i = 0; items != null && i < items.size(); i++) {
			if (url.equals(((AppInfo) items.get(i)).downloadUrl)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void show2() {
		super.show2();
		try {
			StorageUtils.createToolsDir();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the first show builds the adapter and loads; later shows keep the existing list as
		// it is.
		if (adapter == null) {
			if (items == null) {
				items = new ArrayList();
			}
			adapter = new ToolsAdapter();
			adapter.setTools(items);
			listView.setAdapter(adapter);
			if (GameManager.getInstance().currentGame != null) {
				emptyView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);

				title = GameManager.getInstance().currentGame.appName;
				selectedId = getDuration(
						GameManager.getInstance().currentGame.buttons);
				AppApi.getInstance().loadAppList(selectedId, callback);
			}
		}
	}

	@Override
	public String getTag() {
		return "FloatToolsView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			if (selectedId > 0) {
				emptyView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				AppApi.getInstance().loadAppList(selectedId, callback);
			}
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(12290, downloadListener);
	}

}
