/*
 * A swipe-back screen for searching game areas by keyword. The search button reads the input. An
 * empty key shows a tip dialog; otherwise the keyboard is hidden and searchAreasByKeyword is
 * called with the key, 0 and 30. SearchResultCallback fills results and calls refreshResults,
 * which hands the list to a GameAreaAdapter. A keyword passed in the view parameter's type runs
 * the search on show, and tapping a result opens that area's detail screen.
 */
package com.selritra.mgassistant.view.gamearea;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.home.GameAreaAdapter;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.model.Community;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

public class GameAreaSearchView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout rootLayout;
	private ImageButton backButton;
	private TextView titleText;
	private ImageButton searchButton;
	private ListView resultList;

	/**
	 * These stay package-private because SearchDialogListener uses searchInput directly to refocus
	 * it.
	 */
	EditText searchInput;
	ImageView clearButton;

	public GameAreaSearchView(Context context) {
		super(context);

	}

	@Override
	public String getTag() {
		return "GameAreaSearchView";
	}

	@Override
	public void onInit() {
		super.onInit();
		// The layout must be set before initViews, since findViewById finds nothing earlier.
		// initViews must run before the listener wiring below, which dereferences those fields.
		setContentView(R.layout.gamearea_search);
		initViews();
		backButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		bindInputWatcher();
	}

	private void bindInputWatcher() {
		searchInput.addTextChangedListener(new SearchInputWatcher(this));
	}

	public void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.view_title_bar);
		backButton = (ImageButton) findViewById(R.id.button_back);
		titleText = (TextView) findViewById(R.id.textview_title_text);
		searchButton = (ImageButton) findViewById(R.id.button_search);
		searchInput = (EditText) findViewById(R.id.input_search);
		resultList = (ListView) findViewById(R.id.listview_area_results);
		clearButton = (ImageView) findViewById(R.id.imageview_clear_search);
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void show2() {
		super.show2();

		// a keyword passed in with the view starts the search right away
		if (getViewParam() != null && !HtmlEntities.isEmptyOrNull(getViewParam().type)) {

			searchInput.setText(getViewParam().type);
			// performClick routes through onClick, so a passed-in keyword takes the same path as a
			// tap, including the empty-key dialog.
			searchButton.performClick();
			// The type is cleared after use, so a later show2 with the same parameter object
			// focuses the input instead of searching again.
			getViewParam().type = "";
		} else {
			searchInput.requestFocus();
			showKeyboard();
		}

	}

	/**
	 * Filled by SearchResultCallback and handed to the adapter by reference.
	 */
	ArrayList results;

	private GameAreaAdapter resultAdapter;

	public void refreshResults() {
		// The adapter is created on the first refresh and reused after that.
		if (resultAdapter == null) {
			resultAdapter = new GameAreaAdapter();
			resultList.setAdapter(resultAdapter);
		}
		resultAdapter.setItems(results);
		resultAdapter.notifyDataSetInvalidated();
	}

	/**
	 * A single callback instance serves every search, so its loading dialog is built once and
	 * reused.
	 */
	ApiCallback searchCallback = new SearchResultCallback(this);

	private void performSearch() {
		String key = this.searchInput.getText().toString();
		// No request is sent for an empty or null key. The dialog's second button,
		// SearchDialogListener, dismisses it and restores focus and keyboard.
		if (HtmlEntities.isEmptyOrNull(key)) {
			TipDialog dlg = new TipDialog(getContext());
			dlg.setMessage(AppBootstrap.getResourceString(2131231194));
			dlg.setTitle(AppBootstrap.getResourceString(2131231543));
			dlg.setSecondButton(AppBootstrap.getResourceString(2131231544),
					new SearchDialogListener(this));
			dlg.show();
		} else {
			hideKeyboard();
			AreaApi.getInstance().searchAreasByKeyword(key, 0, 30, searchCallback);
		}

	}

	public void hideKeyboard() {
		try {
			// The cast assumes a BaseActivity context. getCurrentFocus may return null; any such
			// failure is swallowed and the search still goes ahead.
			BaseActivity ctx = (BaseActivity) getContext();
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	public void showKeyboard() {
		try {
			BaseActivity ctx = (BaseActivity) getContext();
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			// showSoftInput acts on a focused view, which is why callers call requestFocus on
			// searchInput before this.
			imm.showSoftInput(this.searchInput, 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back: {
			goBack();
			break;
		}

		case R.id.button_search: {
			performSearch();
			break;
		}
		case R.id.imageview_clear_search:
			// Only the text is cleared; the current results stay on screen.
			searchInput.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The item comes from the list's own adapter. A failed cast or a null item opens
			// nothing.
			Community c = (Community) parent.getAdapter().getItem(position);
			if (c != null) {
				ViewLauncher.openGameAreaDetail(getContext(), c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
