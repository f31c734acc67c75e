/*
 * A list row for one GagInfo entry that shows the user's avatar, nickname, detail text and a
 * formatted time, with an action button that opens a confirmation dialog. onFinishInflate looks up
 * the child views and bind fills them, so bind needs inflation to have finished first. bind keeps
 * the adapter and the member so that later work on this cell can reach them.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.request.RequestCallback;
import com.selritra.service.model.GagInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.TimeFormatter;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 成员管理列表项
 *
 */
public class MemberManageCell extends LinearLayout implements OnClickListener, CellBindable {

	private RoundedImageView avatarView;
	private TextView nameText;
	private TextView detailText;
	private Button actionButton;
	private TextView timeText;

	private LayoutInflater inflater;

	/**
	 * Package-private, like member and callback, so other classes in this package can read it; it
	 * holds the adapter from the latest non-null bind.
	 */
	BaseAdapter adapter;

	GagInfo member;

	private int status = 0;

	/**
	 * Created once for each cell and holds a reference to this cell, so it can be reused on every
	 * rebind.
	 */
	RequestCallback callback = new MemberManageRequestCallback(this);

	public MemberManageCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(getContext());

	}

	/**
	 * 显示确认提示
	 */
	private void showConfirmDialog() {
		// A new dialog is built on each click. Both button listeners receive this cell, so they
		// can reach the member and adapter stored by bind.
		TipDialog d = new TipDialog(getContext());
		d.setMessageGravity(Gravity.CENTER);
		d.setMessage(getContext().getString(R.string.confirm_unblock_member));
		d.setPositiveButton(getContext().getString(R.string.sure), new MemberManageConfirmListener(this));
		d.setNegativeButton(getContext().getString(R.string.cancel), new MemberManageCancelListener(this));
		d.show();
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null item changes nothing, so the row keeps whatever the previous bind showed.
		if (data != null) {

			this.adapter = adapter;
			member = (GagInfo) data;
			ImageRequest request = new ImageRequest(member.getUser().avatarUrl, 1, 2);
			ImageLoader.getInstance().load(request, avatarView);
			nameText.setText(member.getUser().nickName);
			detailText.setText(member.getDetail());
			// The stored time is in seconds and is multiplied by 1000 to get milliseconds, with
			// the product computed as a long. For example, 1500 becomes 1,500,000 ms.
			timeText.setText(TimeFormatter.formatDate(member.getTime().longValue() * 1000L));

			// The listener is set again on every bind; onClick reacts only to the action_btn id.
			actionButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_btn:
			showConfirmDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// bind uses these fields without null checks, so it relies on this lookup having run.
		avatarView = (RoundedImageView) findViewById(R.id.avatar_view);
		nameText = (TextView) findViewById(R.id.name_text);
		detailText = (TextView) findViewById(R.id.detail_text);
		timeText = (TextView) findViewById(R.id.time_text);
		actionButton = (Button) findViewById(R.id.action_btn);
	}
}
