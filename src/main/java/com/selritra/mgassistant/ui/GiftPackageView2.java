/*
 * Page listing the user's gift packages. onInit inflates the layout and wires the back button and
 * row taps. The first onShow creates gifts and giftAdapter, attaches the adapter, shows the
 * loading view and requests the gifts; GiftPackageCallback then writes the result into gifts and
 * giftAdapter. Later onShow calls reuse the loaded list without another request. Tapping a row
 * opens GiftPackageContentView with that GiftInfo.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.MyGiftPackageAdapter;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.api.GiftService;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageView2 extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private BaseActivity activity;

	ListView giftListView;
	private ImageButton backButton;

	StringResponseHandler giftCallback = new GiftPackageCallback(this);

	List gifts;

	MyGiftPackageAdapter giftAdapter;

	View loadingView;

	View emptyView;

	public GiftPackageView2(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.my_gift_package);
		// The Context must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) getContext();
		loadingView = findViewById(R.id.data_loading);
		emptyView = findViewById(R.id.data_null);

		giftListView = (ListView) this.findViewById(R.id.lv_gift_package);
		backButton = (ImageButton) this.findViewById(R.id.btn_back);

		backButton.setOnClickListener(this);
		giftListView.setOnItemClickListener(this);

	}

	@Override
	public void onShow() {
		super.onShow();
		// giftAdapter works as a loaded-once flag: it is null only before the first onShow.
		if (giftAdapter == null) {
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			giftListView.setVisibility(View.GONE);
			if (gifts == null) {
				gifts = new ArrayList();
			}
			giftAdapter = new MyGiftPackageAdapter();
			giftAdapter.setItems(gifts);
			giftListView.setAdapter(giftAdapter);
			GiftService.getInstance().getMyGifts(giftCallback);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			goBack();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int index, long id) {
		// No header is added to this list, so index maps directly to the adapter's items.
		GiftInfo gift = (GiftInfo) parent.getAdapter().getItem(index);
		ViewParam param = new ViewParam();
		param.data = gift;
		activity.show(GiftPackageContentView.class,
				param);
	}

	@Override
	public String getTag() {
		return "GiftPackageView2";
	}
}
