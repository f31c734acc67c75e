/*
 * Shows one gift row in a game-area list. After inflation, onFinishInflate looks up the child
 * views and registers the cell as the action button's click listener. The adapter then calls bind
 * with a GiftData for each row, which fills the name, remaining count, description and icon. For
 * gifts of type 0, bind also picks the action button's label and background from the gift status.
 * A click on the action button passes the gift from the latest bind to AppLinkOpener.openGift, so
 * bind must have run before the button is pressed.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GiftData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

import org.lorralix.view.manager.ViewStackManager;

public class GameAreaGiftCell extends LinearLayout implements View.OnClickListener, CellBindable {
	private RoundedImageView giftImage;
	private TextView titleText;
	private TextView descText;
	private TextView countText;
	private TextView actionButton;

	int sizeLimit = 3;

	/**
	 * Holds the gift from the latest bind. onClick passes it on, so after the cell is reused for
	 * another row, a click follows the new row.
	 */
	private GiftData gift;

	public GameAreaGiftCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null item returns before anything is touched, so every view keeps the values of the
		// row last bound to this cell.
		if (data == null)
			return;

		gift = (GiftData) data;
		titleText.setText(gift.name);

		// gift_rest_num is a format string that receives remainCount as its single argument.
		String restText = getResources().getString(R.string.gift_rest_num,
				gift.remainCount);
		countText.setText(restText);
		descText.setText(gift.description);

		ImageRequest request = new ImageRequest(gift.iconUrl, 2, 2);
		request.setDefaultImage(R.drawable.default_placeholder_square);
		ImageLoader.getInstance().display(request, giftImage);

		// Only type 0 updates the button. For other types, and for statuses outside 0 to 4, the
		// button keeps the text and background set by whichever row last used this cell.
		if (gift.type == 0) {
			switch (gift.status) {
			case 0:
				actionButton.setText(getContext().getString(
						R.string.gift_act_ungridd));
				actionButton.setBackgroundResource(R.drawable.ic_gift_grab);
				break;

			case 1:
				actionButton.setText(getContext().getString(
						R.string.gift_act_gridded));
				actionButton.setBackgroundResource(R.drawable.ic_green_norm);
				break;

			// Statuses 2 and 3 produce the same label and background.
			case 2:
				actionButton.setText(getContext().getString(
						R.string.gift_act_to_exchange));
				actionButton.setBackgroundResource(R.drawable.ic_orange_norm);
				break;

			case 3:
				actionButton.setText(getContext().getString(
						R.string.gift_act_to_exchange));
				actionButton.setBackgroundResource(R.drawable.ic_orange_norm);
				break;

			// Status 4 reuses the status 0 background but shows the exchanged label.
			case 4:
				actionButton.setText(getContext()
						.getString(R.string.gift_act_exchanged));
				actionButton.setBackgroundResource(R.drawable.ic_gift_grab);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.giftAction: // 领取或兑换
			// The context is cast to ViewStackManager, so the cell must live in a context of that
			// type or the click throws ClassCastException.
			AppLinkOpener.openGift((ViewStackManager) getContext(),
			 gift, 0, 1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		giftImage = (RoundedImageView) findViewById(R.id.giftImage);
		titleText = (TextView) findViewById(R.id.giftTitle);
		descText = (TextView) findViewById(R.id.desc);
		countText = (TextView) findViewById(R.id.count);
		actionButton = (TextView) findViewById(R.id.giftAction);

		// Only the action button is routed to onClick, and onClick reacts only to the giftAction
		// id.
		actionButton.setOnClickListener(this);
	}

}
