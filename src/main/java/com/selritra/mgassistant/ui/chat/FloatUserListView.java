/*
 * Shows a list of users passed in viewParam.data and opens FloatUserInfoView for the row that is
 * tapped. onInit wires the back button, the hidden close button and the row clicks. show2 binds
 * the list and switches the empty view. The title is copied from viewParam in onHide.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class FloatUserListView extends BaseView implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View emptyView;
	private Button closeButton;
	private FriendsAdapter adapter;
	private ListView listView;
	private TextView titleText;
	private ImageView backButton;
	
	private List users;

	public FloatUserListView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.float_userlist);

		emptyView = findViewById(R.id.view_empty);
		closeButton = (Button) findViewById(R.id.btn_hide_all);
		listView = (ListView) findViewById(R.id.content_listview);
		titleText = (TextView) findViewById(R.id.txt_title);
		backButton = (ImageView) findViewById(R.id.img_back);
		
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		closeButton.setVisibility(View.GONE);
	}

	@Override
	public void show2() {
		super.show2();
		
		// The instanceof check is already false for null. Any non-list payload takes the else
		// branch and shows only the empty view.
		if (viewParam.data != null && viewParam.data instanceof List<?>) {
			users = (List) viewParam.data;
			
			// The adapter is built once, from the list given on the first show. Later shows keep
			// that adapter and only call notifyDataSetChanged on it.
			if (adapter == null) {
				adapter = new FriendsAdapter(users);
			}

			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
			// The empty view is toggled from the size of the list that was just passed in.
			if (users.size()>0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getTag() {
		return "FloatUserListView";
	}

	@Override
	public void onHide() {
		super.onHide();
		
		// The title text changes only here, when the view is hidden, and only if viewParam and its
		// title are set.
		if (viewParam != null && viewParam.title != null) {
			titleText.setText(viewParam.title);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled. The close button is hidden, and any click on it falls
		// through.
		switch (v.getId()) {
			case R.id.img_back:
				goBack();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		ViewParam viewParam = new ViewParam();
		// The clicked item must be a UserInfo2. This local ViewParam is separate from the view's
		// own viewParam field.
		viewParam.data = (UserInfo2) adapterView.getAdapter().getItem(position);
		MFWindowManager.getInstance().open(FloatUserInfoView.class, viewParam);
	}
}
