/*
 * Floating view listing the gift packages of the current game. onInit inflates the layout and
 * wires row clicks. The first show2 creates the adapter over an empty list, shows the progress
 * view and requests the gift list for the current game's appId, with FloatGiftLoadHandler
 * receiving the reply. Tapping a row opens WebGiftView with that row's GiftInfo as its view data.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GiftPackageAdapter;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.api.GiftService;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageView extends BaseView implements AdapterView.OnItemClickListener {

	View progressView ;
	View emptyView ;
	ListView listView ;
	List gifts ;
	GiftPackageAdapter adapter ;
	StringResponseHandler loadCallback = new FloatGiftLoadHandler(this);
	
	public GiftPackageView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.float_gift_package_view);
		progressView = this.findViewById(R.id.data_loading) ;
		emptyView = this.findViewById(R.id.data_null) ;
		listView = (ListView) this.findViewById(R.id.lv_gift_package) ;
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public String getTag() {
		return "FloatGiftPackageView2";
	}

	@Override
	public void show2() {
		super.show2();
		// The adapter doubles as a first-show flag: later show2 calls keep the list as it is and
		// do not request it again.
		if (adapter == null) {
			if (gifts == null) {
				gifts = new ArrayList() ;
			}
			adapter = new GiftPackageAdapter() ;
			adapter.setItems(gifts);
			listView.setAdapter(adapter);
			// Without a current game nothing is requested, and the loading and empty views keep
			// the state set by the layout.
			if (GameManager.getInstance().currentGame != null) {
				emptyView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				GiftService.getInstance().getGiftListByApp(
						GameManager.getInstance().currentGame.appId,
						loadCallback);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int positon, long id) {
		GiftInfo info = (GiftInfo) parent.getAdapter().getItem(positon);
		ViewParam param = new ViewParam() ;
		param.data = info ;
		// WebGiftView.show2 reads this GiftInfo from param.data.
		MFWindowManager.getInstance().open(WebGiftView.class, param);
	}
	
}
