/*
 * Renders a hot-gift row. onFinishInflate finds the child views, saves the action button's
 * background from the layout and registers the click listener. bind then fills the title, a partly
 * colored remaining count, the timing text and the icon, and picks the action button's look from
 * the gift status. The saved background lets status 3 put back the layout's look after another row
 * has replaced it. A click on the action button opens the last bound gift through
 * AppLinkOpener.openGift.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.TagCell;
import com.selritra.service.model.GiftData;
import com.selritra.util.DateUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

import org.lorralix.view.manager.ViewStackManager;

public class GiftHotCell extends LinearLayout implements View.OnClickListener,
		CellBindable {
	private RoundedImageView giftImage;
	private Button actionButton;
	/**
	 * This is the button's background right after inflation. It is captured in onFinishInflate,
	 * before any bind changes it.
	 */
	private Drawable actionDefaultBackground;
	private TextView badgeText;
	private TextView titleText;
	private TextView priceText;
	private TextView timeText;
	TagCell tagCell;

	int sizeLimit = 3;

	GiftData gift;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
		}
	};

	public GiftHotCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null)
			return;

		gift = (GiftData) data;
		titleText.setText(gift.name);

		String restText = getResources().getString(R.string.gift_rest_num,
				gift.remainCount);
		SpannableString styledText = new SpannableString(restText);
		// Colors the characters from index 2 up to, but not including, the last one. For a
		// 10-character string, indexes 2 to 8 turn green. The formatted text needs at least 2
		// characters, because a shorter one puts the end before the start and setSpan throws.
		styledText.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.tmui_font_green)), 2, restText.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(styledText);

		// gift.time goes straight to DateUtil.formatDate with a full date-time pattern. The result
		// is then the argument of the gift_timing format string.
		timeText.setText(getResources().getString(R.string.gift_timing,
				DateUtil.formatDate(gift.time, "yyyy-MM-dd HH:mm:ss")));

		ImageRequest request = new ImageRequest(gift.iconUrl, 2, 2);
		request.setDefaultImage(R.drawable.default_placeholder_square);
		ImageLoader.getInstance().display(request, giftImage);

		// Each bind shows the button and hides the badge, so a reused cell starts from the same
		// state before the status switch.
		actionButton.setVisibility(View.VISIBLE);
		badgeText.setVisibility(View.GONE);

		// Only type 0 changes the button. Other types, and statuses above 3, keep the label and
		// background from the previous row bound to this cell.
		if (gift.type == 0) {
			switch (gift.status) {
			case 0:
				actionButton.setText(getContext().getString(
						R.string.gift_act_ungridd));
				actionButton
						.setBackgroundResource(R.drawable.ic_gift_grab_hot);
				break;

			case 1:
				actionButton.setText(getContext().getString(
						R.string.gift_act_gridded));
				actionButton.setBackgroundResource(R.drawable.ic_green_norm);
				break;

			case 2:
				actionButton.setText(getContext().getString(
						R.string.gift_act_to_exchange));
				actionButton.setBackgroundResource(R.drawable.ic_orange_norm);
				break;

			case 3:
				// Status 3 uses the button's background from the layout.
				actionButton.setText(getContext()
						.getString(R.string.gift_act_exchanged));
				actionButton.setBackgroundDrawable(actionDefaultBackground);
				break;

			default:
				break;
			}
		}
		// Removing any pending message 0 before posting keeps at most one delayed message per
		// cell, even when bind runs again within 150 ms.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 150L);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action: // 领取或兑换
			// The cast requires a ViewStackManager context, just as in the other gift cells.
			AppLinkOpener.openGift((ViewStackManager) getContext(),gift, 0, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		giftImage = (RoundedImageView) findViewById(R.id.giftImage);
		actionButton = (Button) findViewById(R.id.action);
		// Read before any bind runs, so it holds the layout's own background rather than one
		// chosen for a status.
		actionDefaultBackground = actionButton.getBackground();
		badgeText = (TextView) findViewById(R.id.badge);
		titleText = (TextView) findViewById(R.id.giftTitle);
		priceText = (TextView) findViewById(R.id.price);
		timeText = (TextView) findViewById(R.id.time);
		tagCell = (TagCell) findViewById(R.id.tagCell);
		tagCell.setCenter(false);
		actionButton.setOnClickListener(this);
	}
}
