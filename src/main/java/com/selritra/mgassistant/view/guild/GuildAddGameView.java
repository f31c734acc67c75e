/*
 * Lets a user pick games to add to a guild from three grids: the games held by GameManager, hot
 * games loaded through AppApi2, and keyword search results. Each grid shows CheckableGame items,
 * and their checked flags together make up the selection. onInit must run before show2, which
 * builds the adapters and starts the hot-games request. The callbacks then fill the shared lists
 * and refresh the grids. Tapping an item toggles its flag, refusing duplicates by appId and
 * selections beyond maxCount, and the done action passes the checked games to the dialog's add
 * listener.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.GuildAddGameDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AppApi2;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

public class GuildAddGameView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageButton backButton;
	private EditText searchInput;
	ImageButton searchButton;

	private View hintView;
	private GridView selectedGamesGrid;
	GridView recommendedGrid;
	private View resultContainer;
	GridView searchResultGrid;

	private GuildAddGameDialog dialog;

	View loadingView, emptyView;

	private Button confirmButton;
	private View doneView;
	ImageView clearIcon;

	private GameListAdapter selectedAdapter;
	GameListAdapter recommendedAdapter;
	GameListAdapter searchAdapter;

	/**
	 * These lists are package-private because RecommendedGamesCallback and SearchResultsCallback
	 * write into them directly.
	 */
	private ArrayList<CheckableGame> selectedGames = new ArrayList<CheckableGame>();
	ArrayList<CheckableGame> recommendedGames = new ArrayList<CheckableGame>();
	ArrayList<CheckableGame> searchResults = new ArrayList<CheckableGame>();

	/**
	 * Games treated as already added; isGameChecked matches them by appId, but they are not part
	 * of getCheckedGames.
	 */
	private ArrayList initGames;

	/**
	 * The limit on checked games that onItemClick enforces; setMax replaces it.
	 */
	private int maxCount = 8;

	public GuildAddGameView(Context context) {
		super(context);
	}

	/**
	 * Created when the field is initialized, so both exist before show2 issues any request.
	 */
	ApiCallback recommendedCallback = new RecommendedGamesCallback(this);
	ApiCallback searchCallback = new SearchResultsCallback(this);

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onInit() {
		super.onInit();
		// Must come before the findViewById calls, which look up ids inside this layout.
		setContentView(R.layout.guild_add_game_view);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		searchInput = (EditText) findViewById(R.id.et_search);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		hintView = findViewById(R.id.tv_hint);
		selectedGamesGrid = (GridView) findViewById(R.id.gv_games);
		recommendedGrid = (GridView) findViewById(R.id.gv_recommend);
		resultContainer = findViewById(R.id.layout_result);
		searchResultGrid = (GridView) findViewById(R.id.gv_result);
		loadingView = findViewById(R.id.layout_loading);
		emptyView = findViewById(R.id.layout_empty);
		// The btn_refresh button shares the search path in onClick.
		confirmButton = (Button) findViewById(R.id.btn_refresh);
		doneView = findViewById(R.id.tv_done);
		clearIcon = (ImageView) findViewById(R.id.ic_clear);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		selectedGamesGrid.setOnItemClickListener(this);
		recommendedGrid.setOnItemClickListener(this);
		searchResultGrid.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		doneView.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// Any editor action, such as the keyboard's search key, is turned into a click on the
		// search button.
		searchInput.setOnEditorActionListener(new SearchEditorListener(this));

	}

	/**
	 * Matches by appId against every checked item in the three lists and then against initGames.
	 * For example, a game checked in the search results is reported as checked when the same appId
	 * is tapped in the hot list.
	 */
	public boolean isGameChecked(AppInfo2 game) {
		ArrayList<AppInfo2> list = this.getCheckedGames();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).appId == game.appId) {
				return true;
			}
		}
		if (initGames != null && initGames.size() > 0) {
			for (int i = 0; i < initGames.size(); i++) {
				AppInfo2 info = (AppInfo2) initGames.get(i);
				if (info.appId == game.appId) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void show2() {
		super.show2();
		if (selectedAdapter == null) {
			selectedAdapter = new GameListAdapter(this);
			selectedAdapter.setItems(this.selectedGames);
		}
		if (recommendedAdapter == null) {
			recommendedAdapter = new GameListAdapter(this);
			recommendedAdapter.setItems(this.recommendedGames);
		}
		if (searchAdapter == null) {
			searchAdapter = new GameListAdapter(this);
			searchAdapter.setItems(this.searchResults);
		}

		// Rebuilds selectedGames from GameManager on each show, with every entry unchecked. If
		// GameManager has no games, the previous contents are left as they are.
		if (GameManager.getInstance().games != null
				&& GameManager.getInstance().games.size() > 0) {
			this.selectedGames.clear();
			int size = GameManager.getInstance().games.size();
			for (int i = 0; i < size; i++) {
				AppInfo2 game = (AppInfo2) GameManager.getInstance().games
						.get(i);
				CheckableGame gal = new CheckableGame();
				gal.game = game;
				this.selectedGames.add(gal);
			}
			// The first show attaches the adapter; later shows only notify it.
			if (this.selectedGamesGrid.getAdapter() == null) {
				this.selectedGamesGrid.setAdapter(this.selectedAdapter);
			} else {
				this.selectedAdapter.notifyDataSetChanged();
			}
		}

		// RecommendedGamesCallback fills recommendedGames and then attaches or refreshes the
		// recommended grid.
		AppApi2.getInstance().listHotGames(recommendedCallback);
	}

	/**
	 * Builds a fresh list on each call, in the order search results, GameManager games, hot games.
	 * Its size is the current selection count that onItemClick compares with maxCount.
	 */
	public ArrayList<AppInfo2> getCheckedGames() {
		ArrayList<AppInfo2> games = new ArrayList<AppInfo2>();
		if (searchResults.size() > 0) {
			for (int i = 0; i < searchResults.size(); i++) {
				CheckableGame temp = searchResults.get(i);
				if (temp.checked) {
					games.add(temp.game);
				}
			}
		}
		if (this.selectedGames.size() > 0) {
			for (int i = 0; i < selectedGames.size(); i++) {
				CheckableGame temp = selectedGames.get(i);
				if (temp.checked) {
					games.add(temp.game);
				}
			}
		}
		if (this.recommendedGames.size() > 0) {
			for (int i = 0; i < recommendedGames.size(); i++) {
				CheckableGame temp = recommendedGames.get(i);
				if (temp.checked) {
					games.add(temp.game);
				}
			}
		}
		return games;
	}

	@Override
	public String getTag() {
		return "GuildAddGameView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// With no dialog set, back does nothing.
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_search:
		case R.id.btn_refresh:
			// Blank or whitespace-only input sends no request. Otherwise the result area is shown
			// in its loading state, and SearchResultsCallback later hides loading and shows either
			// the results or the empty view.
			if (this.searchInput.getText().toString().trim().length() > 0) {
				hideKeyboard();
				this.resultContainer.setVisibility(View.VISIBLE);
				this.hintView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.GONE);
				this.loadingView.setVisibility(View.VISIBLE);
				String keyword = this.searchInput.getText().toString().trim();
				AppApi2.getInstance().searchApps(keyword, 0, 30, searchCallback);
			}
			break;
		case R.id.ic_clear:
			// Resets the search: empties the text and the results and brings back the hint.
			// searchAdapter is created in show2, so this expects show2 to have run.
			hideKeyboard();
			searchInput.setText("");
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
			resultContainer.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_done:
			// With nothing checked, a toast is shown and the dialog stays open. Otherwise the
			// dialog is dismissed first, and the listener then receives a newly built list of the
			// checked games.
			ArrayList<AppInfo2> checkedGames = this.getCheckedGames();
			if (checkedGames.size() <= 0) {
				ToastUtil.show(getContext().getString(2131231339));
			} else {
				if (dialog != null) {
					dialog.dismiss();

					if (dialog.getAddListener() != null) {
						dialog.getAddListener().onResult(this.getCheckedGames());
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Works for all three grids, since every adapter holds CheckableGame items. Unchecking
		// always succeeds. Checking is refused with a toast if the appId is already selected or is
		// in initGames, or if the count has reached maxCount. For example, with maxCount 8 and 8
		// games checked, a ninth tap only shows the limit message.
		CheckableGame checkableGame = (CheckableGame) parent.getAdapter()
				.getItem(position);
		if (checkableGame.checked) {
			checkableGame.checked = false;
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		} else {
			if (this.isGameChecked(checkableGame.game)) {
				ToastUtil.show(getContext().getString(2131231340));
			} else {
				if (this.getCheckedGames().size() >= maxCount) {
					// The limit message is built from two string resources placed around the
					// maxCount number.
					ToastUtil.show(getContext().getString(2131231341)
							+ maxCount
							+ getContext().getString(2131231342));
				} else {
					checkableGame.checked = true;
					((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}

	public void setDialog(GuildAddGameDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Items must be AppInfo2, because isGameChecked casts them to that type.
	 */
	public void setInitGames(ArrayList games) {
		this.initGames = games;
	}

	/**
	 * Replaces the default limit of 8.
	 */
	public void setMax(int result) {
		this.maxCount = result;
	}

}
