/*
 * List cell for a president gift item with two actions. bind stores the adapter and item, fills
 * the views and takes position from the adapter's book count. onClick logs an analytics event,
 * then either shows a release confirmation dialog or pushes SelectMemberView with a
 * ListResultListener and the stored position. GiftManageHandler, created with this cell, turns a
 * member-list message into the give dialog. The listeners and callbacks in this package read the
 * cell's package-private fields directly.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.view.gift.PresidentGiftListAdapter;
import com.selritra.mgassistant.view.gift.PresidentGiftListItem;
import com.selritra.mgassistant.view.guild.SelectMemberView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 礼物管理
 *
 */
public class GiftManageCell extends RelativeLayout implements View.OnClickListener, CellBindable {

	private ImageView iconView;
	private TextView titleView;
	private TextView countView;
	private TextView viewsView;
	private TextView descView;
	Button deleteButton;
	Button manageButton;
	/**
	 * Set by bind; DeleteGiftCallback uses it to redraw the list after a gift is given.
	 */
	PresidentGiftListAdapter adapter;
	public PresidentGiftListItem giftItem;
	Handler handler = new GiftManageHandler(this);
	/**
	 * Zero until bind receives a non-null PresidentGiftListAdapter, after which it holds the
	 * adapter's book count rather than this row's index. It is passed to the gift API calls and to
	 * the member selection page.
	 */
	public int position = 0;

	public GiftManageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data returns early, leaving adapter, giftItem and position as they were.
		if (data == null)
			return;
		// The adapter must be a PresidentGiftListAdapter; any other type throws ClassCastException here.
		this.adapter = (PresidentGiftListAdapter) adapter;
		this.giftItem = (PresidentGiftListItem) data;
		ImageRequest request = new ImageRequest(giftItem.gift.icon, 3, 2);
		request.setPlaceholder(R.drawable.no_user_rounded);
		ImageLoader.getInstance().load(request, iconView);
		titleView.setText(giftItem.gift.name);
		countView.setText(String.valueOf(giftItem.gift.leftCount));
		viewsView.setText(String.valueOf(giftItem.gift.totalCount));
		descView.setText(giftItem.gift.description);
		// position is updated only when an adapter is present; a null adapter keeps the previous
		// value.
		if (adapter != null && adapter instanceof PresidentGiftListAdapter) {
			this.position = ((PresidentGiftListAdapter) adapter).getBookCount();
		}

	}

	@Override
	public void onClick(View v) {
		// The event is logged for every click, before the button is identified.
		Logger.logEvent(AnalyticsEvent.GuildGiftRelease);
		if (v.getId() == R.id.delete_button) {

			// The message joins the pre string, the gift name and the tail string.
			String msg = getContext().getString(R.string.delete_gift_pre)
					+ giftItem.gift.name + getContext().getString(R.string.delete_gift_tail);
			TipDialog dialog = new TipDialog(getContext());
			dialog.setTitle(getContext().getString(R.string.delete_gift_title));
			dialog.setMessage(msg);
			// The second button confirms the release through GiftApi; the first button cancels.
			dialog.setSecondButton(getContext().getString(R.string.confirm), new ReleaseGiftConfirmListener(this));
			dialog.setFirstButton(getContext().getString(R.string.cancel), new DismissDialogListener(this));
			dialog.show();
		} else if (v.getId() == R.id.manage_button) {
			ListResultListener listener = new ListResultListener(this);
			ViewParam param = new ViewParam();
			param.data = listener;
			// param.data carries the listener and dataType carries the stored position to the
			// member selection page.
			param.dataType = this.position;
			// The hosting context must be a PageNavigator, otherwise this cast throws.
			PageNavigator navigator = (PageNavigator) getContext();
			navigator.pushPage(SelectMemberView.class, param);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.icon_view);
		titleView = (TextView) findViewById(R.id.title_view);
		countView = (TextView) findViewById(R.id.likes_view);
		viewsView = (TextView) findViewById(R.id.views_view);
		descView = (TextView) findViewById(R.id.desc_view);
		deleteButton = (Button) findViewById(R.id.delete_button);
		manageButton = (Button) findViewById(R.id.manage_button);
		deleteButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);
	}

}
