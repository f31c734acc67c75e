/*
 * A settings panel that lists the games known to GameManager, one row each, with a row marked
 * selected when its game is subscribed. onInit inflates the layout and wires the views once. show2
 * builds a fresh CellListAdapter each time the panel is shown, so the rows reflect subscription
 * state at that moment. The empty view replaces the list when there are no games.
 */
package com.selritra.mgassistant.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.CellListAdapter;
import com.selritra.mgassistant.adapter.ListItem;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.view.BaseView;

import java.util.List;

public class FloatSettingView extends BaseView implements View.OnClickListener {
	private ListView listView;
	private Button hideButton;
	private View emptyView, closeView;
	
	private View footerSpacer;

	public FloatSettingView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.float_settings_layout);

		listView = (ListView) findViewById(R.id.setting_listview);
		closeView = findViewById(R.id.btn_close);
		emptyView = findViewById(R.id.view_empty);
		hideButton = (Button) findViewById(R.id.btn_hide_all);
		
		// A 7dp spacer below the last row; at density 2.0 that is 14px. Passing false to
		// addFooterView keeps it from being selectable, and it is added in onInit, before show2
		// sets any adapter.
		footerSpacer = new View(getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) (getResources().getDisplayMetrics().density * 7));
		footerSpacer.setLayoutParams(params);
		
		listView.addFooterView(footerSpacer, null, false);

		// The hide-all button is hidden and gets no listener here; only the close view responds.
		hideButton.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		closeView.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();

		// The context must be an Activity, or this cast throws ClassCastException.
		CellListAdapter adapter = new CellListAdapter((Activity) getContext());

		List items = GameManager.getInstance().games;

		if (items != null) {
			// The raw list is cast element by element, so every entry must be an AppInfo2.
			for (AppInfo2 info : (List<AppInfo2>) items) {
				ListItem item = new ListItem();
				item.data = info;
				item.selected = info.isSubscribed();

				adapter.addItem(item);
			}
		}

		listView.setAdapter(adapter);

		// A null or empty game list hides the list and shows the empty view.
		if (items != null && items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getTag() {
		return "FloatViewSettingView";
	}

	@Override
	public void onClick(View v) {
		// Only closeView has this listener, so every click here goes back.
		goBack();
	}
}
