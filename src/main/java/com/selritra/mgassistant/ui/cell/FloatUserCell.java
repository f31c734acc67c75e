/*
 * List cell that shows a user's avatar, nickname and, for verified users, a VIP icon, a subtitle
 * and an add-friend button. bind() fills the views from a ThreadInfo and switches the
 * verified-only views on or off. Tapping the add-friend button logs an analytics event. It then
 * opens AddFriendPage with the bound user if someone is logged in, or shows a toast if not. Views
 * are looked up in onFinishInflate, which must run before bind().
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.analytics.Analytics;
import com.selritra.analytics.EventType;
import com.selritra.mgassistant.ui.floatview.AddFriendPage;
import com.selritra.service.logic.LoginManager;
import com.selritra.service.model.ThreadInfo;
import com.selritra.service.model.VerifiedUserInfo;
import com.selritra.util.ToastUtils;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.lorralix.view.manager.ViewParam;

public class FloatUserCell extends RelativeLayout implements View.OnClickListener, CellBindable {

	private ImageView avatarView;
	private TextView nameView;
	private ImageView vipIcon;
	private TextView actionButton;
	private TextView subtitleView;

	/**
	 * User from the last bind() call. onClick passes it on to AddFriendPage.
	 */
	ThreadInfo user;

	public FloatUserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null item leaves whatever the cell showed before.
		if (data == null) {
			return;
		}
		this.user = (ThreadInfo) data;
		ImageRequest request = new ImageRequest(user.avatarUrl, 1, 2);

		request.setDefaultImage(2130837924);
		ImageLoader.getInstance().display(request, avatarView);
		nameView.setText(user.nickname);
		// For a plain ThreadInfo, the subtitle text is cleared as well as hidden, so a reused cell
		// keeps no verified user's subtitle.
		if (!VerifiedUserInfo.class.isInstance(user)) {
			vipIcon.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);
			subtitleView.setText("");
			actionButton.setVisibility(View.GONE);
		} else {
			vipIcon.setVisibility(View.VISIBLE);
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(((VerifiedUserInfo) user).subtitle);
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (ImageView) findViewById(2131099982);
		nameView = (TextView) findViewById(2131099983);
		vipIcon = (ImageView) findViewById(2131100195);
		actionButton = (TextView) findViewById(2131100196);
		subtitleView = (TextView) findViewById(2131100194);

		actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131100196:
			// Logged on every tap, whether or not the user is logged in.
			Analytics.log(EventType.RecommFriendAdd);
			if (LoginManager.getInstance().isLoggedIn()) {
				// getContext() is cast to ViewController, so the cell must sit in a context of
				// that type or this branch throws ClassCastException.
				ViewParam param = new ViewParam();
				param.data = this.user;
				((org.lorralix.view.manager.ViewController) getContext()).startView(AddFriendPage.class, param);
			} else {
				ToastUtils.show(getContext().getString(2131231289));
			}
			break;
		default:
			break;
		}
	}

}
