/*
 * Page listing the cached game areas from AreaManager, under a header with the started-game count
 * and a login tip. onInit builds the list with a header and a spacer footer and registers
 * eventListener for three bus codes; onDetachedFromWindow removes those registrations again.
 * onShow fills the count and binds the areas, and onResume rebinds the adapter. Package helpers
 * reach back through the package-private fields: GameAreaGuideTask and GameAreaRefreshTask use
 * dataCallback, headerView and countText, and GameAreaRetryAction uses guessCallback. Every
 * area-list reply lands in GameAreaRequestCallback, which repopulates AreaManager and calls
 * reloadGameList.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.view.gamearea.GameAreaStrollView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.AreaManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.Community;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;

public class GameAreaView extends BaseView implements OnClickListener,
		OnItemClickListener {

	public static String TAG = "GameAreaListView";

	private TextView titleView;
	private ImageButton backButton;
	private ListView listView;

	// empty panel
	private LinearLayout emptyLayout;
	private ImageView iconView;
	private TextView titleText;
	private Button actionButton;
	private View headerItem;
	private View loginTipView;

	/**
	 * Created lazily by onResume or reloadGameList. Its items field is assigned AreaManager's
	 * areas list itself, not a new list.
	 */
	GameAreaAdapter gameAreaAdapter;

	/**
	 * The callbacks hold this view so replies can update it. dataCallback serves every area-list
	 * request, including those from GuessYouLikeDialog.
	 */
	EventListener eventListener = new GameAreaEventListener(this);
	ApiCallback dataCallback = new GameAreaRequestCallback(this);
	ApiCallback guessCallback = new GuessYouLikeCallback(this);
	/**
	 * Also read by GameAreaGuideTask to find the guide mask's anchor.
	 */
	View headerView;
	TextView countText;

	public GameAreaView(Context context) {
		super(context);

	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.activity_listview);

		initViews();

		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);

		// The header and footer are added before any real adapter is set, which ListView required
		// before API 19.
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_area_top, null);
		listView.addHeaderView(headerView);

		headerItem = headerView.findViewById(R.id.header_item);
		countText = (TextView) headerItem.findViewById(R.id.start_count);
		// Shows 0 until onShow loads the real game count.
		String text = getResources().getString(R.string.start_count, "0");
		countText.setText(text);
		headerItem.setOnClickListener(this);

		loginTipView = headerView.findViewById(R.id.login_tip);
		loginTipView.setVisibility(View.GONE);
		loginTipView.setOnClickListener(this);

		// Blank, non-selectable spacer 67 dp high. Density converts it to pixels, e.g. 67 × 2.0 =
		// 134 px on a 2.0-density screen.
		View mFooterView = new View(getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) (67 * getResources().getDisplayMetrics().density));
		mFooterView.setLayoutParams(params);
		listView.addFooterView(mFooterView, null, false);

		// The list stays empty until onShow or onResume attaches gameAreaAdapter.
		listView.setAdapter(null);

		// Each registration needs a matching removeListener with the same eventListener instance
		// in onDetachedFromWindow.
		EventBus.getInstance().addListener(8193,
				eventListener);
		EventBus.getInstance().addListener(8194,
				eventListener);
		EventBus.getInstance().addListener(12291,
				eventListener);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Games are reloaded before counting, so the header reflects the current game list every
		// time the page is shown.
		GameManager.getInstance().loadGames();
		int count = GameManager.getInstance().games.size();
		String text = getResources().getString(R.string.start_count, count
				+ "");
		countText.setText(text);

		// Cached areas are loaded only when none are held yet; reloadGameList then binds whatever
		// AreaManager has.
		if (AreaManager.getInstance().areas == null
				|| AreaManager.getInstance().areas.size() == 0) {
			AreaManager.getInstance().loadAreas();
		}
		reloadGameList();

		// After 200 ms the task requests areas again and may show the start-game guide.
		new Handler().postDelayed(new GameAreaGuideTask(this), 200);

	}

	@Override
	public void onResume() {
		super.onResume();

		updateLoginTip();

		// A new adapter starts with an empty list so the equals check below has a non-null
		// receiver.
		if (gameAreaAdapter == null) {
			gameAreaAdapter = new GameAreaAdapter();
			gameAreaAdapter.items = new ArrayList();
		}

		// List.equals compares elements, so a list that is equal but is a different object also
		// takes the redraw-only branch and keeps the adapter's old reference. Otherwise the new
		// list is set and the adapter reattached.
		if (gameAreaAdapter.items.equals(AreaManager.getInstance().areas)) {
			gameAreaAdapter.notifyDataSetChanged();
		} else {
			gameAreaAdapter.setItems(AreaManager.getInstance().areas);
			listView.setAdapter(gameAreaAdapter);
		}

	}


	public void initViews() {

		titleView = (TextView) findViewById(R.id.txt_caption);
		backButton = (ImageButton) findViewById(R.id.btn_stroll);
		listView = (ListView) findViewById(R.id.list_view);

		// empty panel
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		iconView = (ImageView) findViewById(R.id.emptyicon);
		titleText = (TextView) findViewById(R.id.emptytext);
		actionButton = (Button) findViewById(R.id.action);

	}

	/**
	 * The tip is visible only while no account is logged in. It is called on resume, on reload and
	 * by the refresh task.
	 */
	public void updateLoginTip() {

		if (AccountManager.getInstance().isLoggedIn()) {
			loginTipView.setVisibility(View.GONE);

		} else {
			loginTipView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Called from onShow and from GameAreaRequestCallback after new areas are parsed. It points
	 * the adapter at AreaManager's current list and reattaches it.
	 */
	public void reloadGameList() {

		updateLoginTip();

		if (gameAreaAdapter == null) {
			gameAreaAdapter = new GameAreaAdapter();
		}

		gameAreaAdapter.setItems(AreaManager.getInstance().areas);

		listView.setAdapter(gameAreaAdapter);

	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		// btn_stroll opens the stroll page. login_tip opens login with an action that requests
		// recommendations afterwards. header_item opens the game area view.
		switch (v.getId()) {
		case R.id.btn_stroll: {

			ViewParam param = new ViewParam();
			((BaseActivity) getContext()).pushPage(
					GameAreaStrollView.class, param);

			break;
		}
		case R.id.login_tip: {

			ViewLauncher.openLogin(getContext(),
					new ActionListener[] { new GameAreaRetryAction(this) });

			break;
		}
		case R.id.header_item: {

			ViewLauncher.openGameAreaView(getContext());
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(8193,
				eventListener);
		EventBus.getInstance().removeListener(8194,
				eventListener);
		EventBus.getInstance().removeListener(12291,
				eventListener);
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
		try {
			Community item = (Community) arg0.getAdapter().getItem(pos);
			if (item != null) {
				ViewLauncher.openGameAreaDetail(getContext(), item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
