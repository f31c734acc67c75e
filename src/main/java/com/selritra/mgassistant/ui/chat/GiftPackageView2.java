/*
 * Floating-window page listing the user's own gifts. The first show2 creates the list and adapter,
 * shows the loading view and requests the gifts through GiftService with loadHandler.
 * GiftPackageLoadHandler then fills gifts and hides the loading view. Later show2 calls send no
 * new request. Tapping a gift opens WebGiftView with that GiftInfo, and the back button calls
 * goBack.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.MyGiftPackageAdapter;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.GiftService;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageView2 extends BaseView implements OnClickListener, OnItemClickListener {
	
	private View backButton;
	ListView listView;
	MyGiftPackageAdapter adapter;
	/**
	 * Handed to the adapter through setItems and refilled in place by GiftPackageLoadHandler.
	 */
	List gifts;
	View loadingView;
	View emptyView;
	
	public GiftPackageView2(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_my_gift_package);
		loadingView = findViewById(R.id.data_loading);
		emptyView = findViewById(R.id.data_null);
		listView = (ListView) findViewById(R.id.lv_gift_package);
		backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	public void onBackClick(View v) {
		goBack();
	}
	
	@Override
	public void show2() {
		super.show2();
		// load only once, on first display
		if (adapter == null) {
			if (gifts == null) {
				gifts = new ArrayList();
			}
			adapter = new MyGiftPackageAdapter();
			adapter.setItems(gifts);
			listView.setAdapter(adapter);
			// The empty view is off and the loading view on until the response arrives. The
			// handler then sets both from the result.
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			GiftService.getInstance().getMyGifts(loadHandler);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header, so position indexes the adapter's items directly.
		GiftInfo gift = (GiftInfo) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		param.data = gift;
		MFWindowManager.getInstance().open(WebGiftView.class, param);
	}

	@Override
	public String getTag() {
		return "FloatMyGiftPackageView";
	}

	/**
	 * Writes into gifts, listView, adapter, loadingView and emptyView of this view when the gift
	 * response arrives.
	 */
	com.selritra.net.core.StringResponseHandler loadHandler = new GiftPackageLoadHandler(this);
}
