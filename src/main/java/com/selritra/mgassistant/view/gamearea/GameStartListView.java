/*
 * A swipe-back screen listing the user's games, with when each was last started and the total time
 * played. The first show2 loads the saved games, builds GameStartItems and attaches a
 * GameStartAdapter. After 450 ms, RefreshGameListTask requests a fresh match, and GameListCallback
 * applies the reply. While attached, the screen listens for event 12291, and onResume refreshes
 * the times from AppUsageTracker. items is shared with the adapter, so rebuilding it in place and
 * notifying redraws the list.
 */
package com.selritra.mgassistant.view.gamearea;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AppUseRecord;
import com.selritra.service.logic.AppUsageTracker;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.view.SwipeBackView;

import java.util.ArrayList;
import java.util.List;

public class GameStartListView extends SwipeBackView implements
		View.OnClickListener {

	/**
	 * Kept as fields so the very instance added to the EventBus can be removed later, and one
	 * callback serves both the delayed load and retries.
	 */
	EventListener gameEventListener = new GameStartEventListener(this);

	ApiCallback gameListCallback = new GameListCallback(this);

	private ImageButton backButton;
	private TextView titleText;
	/**
	 * These stay package-private because GameListCallback and the other helper classes read and
	 * set them directly.
	 */
	ListView listView;

	List items;

	GameStartAdapter adapter;

	LinearLayout loadingLayout;
	LinearLayout emptyLayout;

	private RelativeLayout titleBar;
	private TextView emptyText;
	private ImageView emptyIcon;
	private TextView emptyHint;
	private Button retryButton;

	public GameStartListView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "GameStartListView";
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.game_start_list);

		initViews();

		backButton.setOnClickListener(this);

		// Registered in onInit and removed in onDetachedFromWindow using the same listener
		// instance.
		EventBus.getInstance().addListener(12291,
				gameEventListener);

		retryButton.setOnClickListener(new RetryClickListener(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(12291,
				gameEventListener);
	}

	public void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.view_title_bar);
		backButton = (ImageButton) findViewById(R.id.button_back);
		titleText = (TextView) findViewById(R.id.textview_title_text);
		listView = (ListView) findViewById(R.id.listview_searchaction_games);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		emptyText = (TextView) findViewById(R.id.textview_empty_text);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.imageview_emptyicon);
		emptyHint = (TextView) findViewById(R.id.textview_empty_hint);
		retryButton = (Button) findViewById(R.id.button_retry);
	}

	@Override
	public void onClick(View view) {
		// Only the back button uses this listener, so any click here goes back.
		goBack();
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void show2() {
		super.show2();

		// A null adapter marks the first show. Later show2 calls neither rebuild the list nor
		// request it again.
		if (adapter == null) {
			GameManager.getInstance().loadGames();
			buildGameItems();
			if (adapter == null) {
				View view = new View(getContext());
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, (int) (7 * getResources()
								.getDisplayMetrics().density)));
				// Adds a non-selectable spacer footer 7 dp tall, computed as 7 × density (21 px at
				// density 3.0). It is added before setAdapter.
				listView.addFooterView(view, null, false);
				adapter = new GameStartAdapter();
				// The adapter shares the items list by reference.
				adapter.setItems(items);
			}
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// The Handler posts to the calling thread's looper, so the request starts 450 ms after
			// the first show.
			new Handler().postDelayed(new RefreshGameListTask(this), 450);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// items is null before the first show, so nothing happens then. A game without a usage
			// record keeps its earlier texts, and any exception is swallowed.
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					GameStartItem item = (GameStartItem) items.get(i);
					if (item != null && item.game != null) {
						AppUseRecord record = AppUsageTracker.getInstance()
								.findRecord(item.game.packageName);
						if (record != null) {
							item.setStartTime(record.lastTime);
							item.setDuration(record.totalTime);
						}
					}
				}
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {

		}

	}

	final void buildGameItems() {
		// The list is cleared in place rather than replaced, so the adapter's reference stays
		// valid.
		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		GameStartItem item = null;
		for (int i = 0; i < GameManager.getInstance().games.size(); i++) {
			AppInfo2 game = (AppInfo2) GameManager.getInstance().games.get(i);
			AppUseRecord record = AppUsageTracker.getInstance().findRecord(
					game.packageName);
			if (record != null) {
				// Without a record the item gets 0 and 0, which shows the never-started text and a
				// duration of 0 minutes.
				item = new GameStartItem(game, record.lastTime, record.totalTime);
			} else {
				item = new GameStartItem(game, 0, 0);
			}
			// the most recently opened game goes first
			if (game.appId == GameManager.getInstance().lastOpenGame) {
				// Games added after this one go behind it, so the matching game stays at index 0.
				items.add(0, item);
			} else {
				items.add(item);
			}
		}
	}
}
