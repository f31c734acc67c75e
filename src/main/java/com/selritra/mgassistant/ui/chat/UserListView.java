/*
 * Lists the users passed as a List in viewParam.data and opens a UserInfoView for the tapped row.
 * onInit inflates the layout and wires the back button and row clicks. show2 applies
 * viewParam.title when one is given. onShow binds the list to a FriendsAdapter and shows the empty
 * view when there is nothing to list. Back calls goBack.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsAdapter;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.List;

public class UserListView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View emptyView;
	private ListView listView;
	private TextView titleText;
	private ImageView backButton;
	
	private List items;
	private FriendsAdapter listAdapter;
	
	public UserListView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_user_list);
		emptyView = findViewById(R.id.data_null);
		listView = (ListView) findViewById(R.id.lv_account);
		titleText = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		if (viewParam != null && viewParam.title != null) {
			titleText.setText(viewParam.title);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// viewParam must be set before onShow runs. Null or non-List data leaves the list unbound
		// and shows the empty view.
		if (viewParam.data != null && viewParam.data instanceof List) {
			items = (List)viewParam.data;
			// The adapter is built from the first list seen. Later shows only notify it that data
			// changed.
			if (this.listAdapter == null) {
				this.listAdapter = new FriendsAdapter(items);
			}
			if (listView.getAdapter() == null) {
				listView.setAdapter(listAdapter);
			} else {
				this.listAdapter.notifyDataSetChanged();
			}
			// A list with no entries still binds the adapter but shows the empty view over it.
			if (items.size()>0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			goBack();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewParam p = new ViewParam();
		// Items must be UserInfo2 or the cast throws. It always opens through MFWindowManager,
		// whatever manager hosts this list.
		p.data = (UserInfo2)parent.getAdapter().getItem(position);
		MFWindowManager.getInstance().open(UserInfoView.class, p);
	}

	@Override
	public String getTag() {
		return "UserListView";
	}

}
