/*
 * Shows one friend request as the other user's avatar, name and quoted message, plus either a
 * status text or an accept button. bind keeps the FriendApply and sets visibility from two things:
 * whether the current user sent the request, and the request's status. onClick asks FriendApi to
 * accept the stored request's user and passes an ApplyCallback holding this cell to handle the
 * result. onFinishInflate must run before either, since both use the views it looks up.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.FriendApply;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FriendApplyCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private ImageView avatar;
	private TextView nameText;
	private TextView messageText;
	Button acceptButton;
	TextView statusText;
	
	FriendApply apply;

	public FriendApplyCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		// A tag of any other type is ignored and leaves the previous row's content and stored
		// request in place.
		if (tag == null || !(tag instanceof FriendApply))
			return;

		apply = (FriendApply) tag;
		ImageRequest imageRequest = new ImageRequest(apply.user.avatar, 1, 2);
		imageRequest.setDefaultImage(R.drawable.img_default1);
		ImageLoader.getInstance().display(imageRequest, avatar);

		nameText.setText(apply.user.nickname);

		if (!StringUtil.isEmpty(apply.message)) {
			// e.g. a message hi shows as "hi" in quotes; an empty message clears the text so a
			// recycled row does not keep the old one.
			messageText.setText("\"" + apply.message + "\"");
		} else {
			messageText.setText("");
		}

		// the current user sent this request: only show its status
		if (apply.fromUid == AccountManager.getInstance().getUserId()) {
			if (apply.status == 0) {
				statusText.setText(getContext().getString(R.string.wait_pass));
				statusText.setVisibility(View.VISIBLE);
				acceptButton.setVisibility(View.GONE);
			} else {
				statusText.setText(getContext().getString(R.string.pass));
				statusText.setVisibility(View.VISIBLE);
				acceptButton.setVisibility(View.GONE);
			}
		} else {
			// Only a pending request from someone else shows the accept button; each other
			// combination shows a status text and hides the button.
			if (apply.status == 0) {
				statusText.setText(R.string.wait_pass);
				statusText.setVisibility(View.GONE);
				acceptButton.setVisibility(View.VISIBLE);
			} else {
				statusText.setText(getContext().getString(R.string.pass));
				statusText.setVisibility(View.VISIBLE);
				acceptButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only acceptButton has this listener, so bind must have set apply before a click.
		// ApplyCallback handles the result.
		FriendApply apply = this.apply;
		// The uid sent is that of apply.user, the user shown in this row.
		FriendApi.getInstance().acceptFriendRequest(apply.user.uid, new ApplyCallback(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_nickname);
		messageText = (TextView) findViewById(R.id.tv_message);
		acceptButton = (Button) findViewById(R.id.btn_accept);
		statusText = (TextView) findViewById(R.id.tv_status);
		acceptButton.setOnClickListener(this);
	}

}
