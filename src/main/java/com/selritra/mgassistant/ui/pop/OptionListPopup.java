/*
 * Popup that lists the strings of a string-array resource, at a pixel size the caller chooses.
 * Item taps go straight to the supplied OnItemClickListener, which must close the popup itself if
 * needed. A tap on the root layout around the list dismisses the popup.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

public class OptionListPopup extends PopupWindow implements View.OnClickListener {
	private ListView listView;
	private RelativeLayout rootLayout;
	
	public OptionListPopup(Context context, int widthPixels, int heightPixels, int arrayResId,
			AdapterView.OnItemClickListener itemClickListener) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater
				.from(AppBootstrap.application);
		View container = layoutInflater.inflate(R.layout.view_option_list,
				null, false);
		rootLayout = (RelativeLayout) container.findViewById(R.id.rlRoot);
		listView = (ListView) container.findViewById(R.id.lvOptions);
		// Rows use list_item_option with the text placed in tvOption. The passed context supplies
		// the array and the adapter, while the layout is inflated from the application context.
		ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(context,
				R.layout.list_item_option, R.id.tvOption, context
						.getResources().getStringArray(arrayResId));
		listView.setAdapter(optionsAdapter);
		this.setContentView(container);
		this.setWidth(widthPixels);
		this.setHeight(heightPixels);
		this.setFocusable(true);
		setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		update();
		listView.setOnItemClickListener(itemClickListener);
		rootLayout.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rlRoot:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lets callers close the popup without checking its state first; does nothing when it is not
	 * showing.
	 */
	public void dismissIfShowing() {
		if (isShowing())
			dismiss();
	}

}
