package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.selritra.common.event.AppEventDispatcher;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsApplyAdapter;
import com.selritra.mgassistant.ui.FriendApply;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.FriendService;
import com.selritra.service.logic.LoginManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists incoming friend requests. Tapping one that has a parsed user opens that user's info view.
 */
public class FriendApplyView extends BaseView implements OnClickListener, OnItemClickListener {
	
	private ImageView backButton;
	ListView listView;
	View emptyView;
	FriendsApplyAdapter adapter;
	
	/**
	 * Created once in onRefresh. FriendApplyLoadHandler clears and refills this same list and then
	 * only notifies the adapter, so the list must not be replaced.
	 */
	List applies;
	
	public FriendApplyView(Context context) {
		super(context);
	}
	
	@Override
	public void onCreateView() {
		super.onCreateView();
		setContentView(R.layout.float_my_friends_apply);
		emptyView = findViewById(R.id.data_null);
		listView = (ListView) findViewById(R.id.friends_apply_list);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// requests are seen now: clear the counter and notify listeners
		LoginManager.getInstance().newFriendCount = 0;
		AppEventDispatcher.getInstance().dispatch(8197, 0, 0, null);
	}
	
	public void closeWindow(View v) {
		MFWindowManager.getInstance().closeTopView();
	}
	

	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// The list and adapter are created once. Later refreshes reuse them and only send a new
		// request.
		if (applies == null) {
			applies = new ArrayList();
		}
		if (adapter == null) {
			adapter = new FriendsApplyAdapter(applies);
		}
		FriendService.getInstance().getRequestList(loadHandler);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			closeWindow(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows without a parsed user do nothing.
		FriendApply apply = ((FriendApply)parent.getAdapter().getItem(position));
		if (apply.user != null) {
			ViewParam param = new ViewParam();
			param.data = apply.user;
			MFWindowManager.getInstance().openView(UserInfoView.class, param);
		}
	}
	
	com.selritra.net.core.StringResponseHandler loadHandler = new FriendApplyLoadHandler(this);
	
}
