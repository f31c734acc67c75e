/*
 * A grid picker of at most six AreaSummary items with skip and confirm buttons and no close icon;
 * a touch outside does not cancel it. setItems copies up to six entries into items and refreshes
 * the GuessYouLikeAdapter, and tapping a cell flips that item's checked flag. Confirm collects the
 * areaId of each checked item. If there is at least one, it follows them all through AreaApi with
 * gameCallback and then dismisses.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.DialogButtons;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.model.AreaSummary;
import com.selritra.ui.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout container;
	private TextView titleView;
	private ImageView closeButton;

	private ScrollGridView gridView;

	private DialogButtons buttons;

	private Button cancelButton;
	private Button confirmButton;

	private View emptyView;

	GuessYouLikeAdapter adapter;

	ArrayList items;
	
	/**
	 * Null until setGameCallback is called; it is passed as it stands to the follow request.
	 */
	ApiCallback gameCallback;
	
	public GuessYouLikeDialog(Context context) {
		super(context, R.style.base_dialog);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
		setContentView(R.layout.fragment_guess_you_like);
		// Must run straight after setContentView, because the lines below use the views it
		// assigns.
		findViews();
		closeButton.setVisibility(View.GONE);
		titleView.setText(AppBootstrap.getResourceString(R.string.guess_you_like));
		buttons.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setText(AppBootstrap.getResourceString(R.string.skip_over));
		confirmButton.setText(AppBootstrap.getResourceString(R.string.comfirm));
		adapter = new GuessYouLikeAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * <p>
	 * 初始化控件
	 * </p>
	 */
	public void findViews() {
		container = (RelativeLayout) findViewById(R.id.container);
		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.closeButton); // 叉键
		gridView = (ScrollGridView) findViewById(R.id.gameIcon);

		buttons = (DialogButtons) findViewById(R.id.buttons);
		cancelButton = (Button) findViewById(R.id.firstButton);
		emptyView = findViewById(R.id.headerbg);
		confirmButton = (Button) findViewById(R.id.secondButton);
	}

	public void setGameCallback(ApiCallback callback) {
		gameCallback = callback;
	}
	
	/**
	 * Copies entries in order and stops when i reaches 6. For example, 10 items copy indices 0 to
	 * 5, and null gives an empty list that clears the grid. The list is new, but it holds the
	 * caller's item objects, so checked flags set later land on those objects.
	 */
	public void setItems(List items) {
		this.items = new ArrayList();
		if (items != null) {
			int size = 6;
			for (int i = 0; i < items.size(); i++) {
				if (i == size)
					break;
				this.items.add(items.get(i));
			}
		}
		this.adapter.setData(this.items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstButton:
			dismiss();
			break;
		case R.id.secondButton:
			// With no items, confirm does nothing and the dialog stays open.
			if (items == null || items.size() == 0) {

			} else {
				ArrayList ids = new ArrayList();
				for (Object obj : items) {
					AreaSummary areaItem = (AreaSummary) obj;
					// Null entries and unchecked items are skipped; each areaId is widened to
					// long.
					if (areaItem != null && areaItem.checked)
						ids.add((long) areaItem.areaId); // followAreasByAreaId takes Long ids
				}
				// If nothing is checked, no request is sent and the dialog stays open.
				if (ids.size() > 0){
					AreaApi.getInstance().followAreasByAreaId(ids, true,
							gameCallback);
					dismiss();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is fetched from the grid's adapter and changed in place. notifyDataSetChanged
		// then redraws the cells with the new state.
		AreaSummary area = (AreaSummary) parent.getAdapter().getItem(position);
		area.checked = !area.checked;
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}

}
