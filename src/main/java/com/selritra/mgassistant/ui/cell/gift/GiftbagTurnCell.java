/*
 * Cell for a gift bag draw activity. bind fills the blurred cover, icon, name, tag segments, count
 * and end day from an ActivityInfo, then sets the action button according to status. Pressing the
 * button pushes GiftTurnInfoView with the ActivityInfo stored in the button tag. The hosting
 * context must be a BaseActivity for that push.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.TagCells;
import com.selritra.mgassistant.view.gift.GiftTurnInfoView;
import com.selritra.service.model.ActivityInfo;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 礼包抽奖单元格
 *
 */
public class GiftbagTurnCell extends LinearLayout implements View.OnClickListener, CellBindable {
	
	private TextView titleView;
	private NetImageView iconView;
	private NetImageView coverView;
	private TagCells tagCells;
	private TextView countView;
	private TextView timeView;
	private Button actionButton;
	
	/**
	 * The last bound activity; onClick reads the button tag rather than this field.
	 */
	private ActivityInfo giftbag;

	public GiftbagTurnCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		this.giftbag = (ActivityInfo) data;
		ImageRequest request = new ImageRequest(giftbag.bgImage, 5, 3);
        request.setBlur(1);
        request.setPlaceholder(R.drawable.no_gift_turn);
		ImageLoader.getInstance().load(request, coverView);
		ImageRequest request2 = new ImageRequest(giftbag.icon);
        request2.setPlaceholder(R.drawable.no_user_rounded);
		ImageLoader.getInstance().load(request2, iconView);
		titleView.setText(giftbag.name);
        // The tag row width is the screen width in pixels minus 14 dp converted to pixels by
        // DensityUtil.
        tagCells.setLayoutWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(14f, getContext()));
		tagCells.setCenter(true);
		tagCells.setdata(giftbag.segments);
		// The count is shown as plain decimal text through string concatenation.
		countView.setText(giftbag.num+"");
		// endTime is multiplied by 1000L, so it is treated as seconds, and the long literal keeps
		// the product from overflowing int; for example, 2000000000 times 1000 needs 64 bits.
		timeView.setText(DateTimeUtils.formatDay(giftbag.endTime * 1000L));
		// The tag carries the bound item, so the shared click handler knows which activity to
		// open.
		actionButton.setTag(giftbag);
		// Status 1 enables the button with the draw label and status 2 disables it with the ended
		// label. Any other value leaves the button as the recycled cell last set it.
		if (giftbag.status == 1) {
			actionButton.setEnabled(true);
			actionButton.setText(AppBootstrap.getResourceString(R.string.action_turn));
		} else if (giftbag.status == 2) {
			actionButton.setEnabled(false);
			actionButton.setText(AppBootstrap.getResourceString(R.string.ended));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_button:
			ViewParam param = new ViewParam();
			param.data = (ActivityInfo) v.getTag();
			((BaseActivity) getContext()).pushPage(GiftTurnInfoView.class, param);
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor, no views are looked up and no click listener is set.
		if (this.isInEditMode()) return;
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.coverView = (NetImageView) findViewById(R.id.cover_view);
		this.iconView = (NetImageView) findViewById(R.id.turn_icon_view);
		this.tagCells = (TagCells) findViewById(R.id.tag_cells);
		this.countView = (TextView) findViewById(R.id.turn_count_view);
		this.timeView = (TextView) findViewById(R.id.end_time_view);
		this.actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
	}

}
