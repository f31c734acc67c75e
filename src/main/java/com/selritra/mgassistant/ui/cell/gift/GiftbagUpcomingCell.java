/*
 * Cell for a gift bag that has not been released yet. bind shows the icon, name, demand count and
 * content, and swaps between the claim button and a claimed label by isDemand. Clicking claim
 * sends a demand request for the tagged item when the user is logged in, with GiftDemandCallback
 * handling the reply; otherwise the login page opens.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GameDemand;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 即将发放礼包单元格
 *
 */
public class GiftbagUpcomingCell extends RelativeLayout implements View.OnClickListener, CellBindable {
	
	private RoundedImageView imageView;
	private TextView titleView;
	TextView expireView;
	private TextView descView;
	Button claimButton;
	TextView claimedView;
	GameDemand giftbag;

	public GiftbagUpcomingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		this.giftbag = (GameDemand) data;
		// The tag holds the item so that onClick reads the one bound to this row.
		claimButton.setTag(this.giftbag);

		ImageRequest request = new ImageRequest(giftbag.icon, 2, 2);
		request.setPlaceholder(R.drawable.no_user_rounded);
		ImageLoader.getInstance().load(request, imageView);
		titleView.setText(this.giftbag.name);
		// Shows the total demand followed by the demand people string; for example, 12 becomes
		// "12" plus that string.
		expireView.setText(this.giftbag.totalDemand + getResources().getString(R.string.demand_people));
		descView.setText(this.giftbag.content);

		// isDemand 0 shows the claim button and 1 shows the claimed label; other values keep the
		// previous visibility.
		if (this.giftbag.isDemand == 0) {
			claimedView.setVisibility(View.GONE);
			claimButton.setVisibility(View.VISIBLE);
		}else if(this.giftbag.isDemand == 1){
			claimButton.setVisibility(View.GONE);
			claimedView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.claim_button:
			if (AccountManager.getInstance().isLoggedIn()) {
				// 请求领取礼包
				GameDemand item = (GameDemand) v.getTag();
				GiftApi.getInstance().demandUpcoming(item.demandId, new GiftDemandCallback(this, item));
			} else {
				// The login page opens with an empty array of follow-up actions.
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.imageView = (RoundedImageView) findViewById(R.id.round_icon_view);
		this.claimButton = (Button) findViewById(R.id.claim_button);
		// claimedView is the view with id time_view, not a dedicated claimed id.
		this.claimedView = (TextView) findViewById(R.id.time_view);
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.expireView = (TextView) findViewById(R.id.expire_view);
		this.descView = (TextView) findViewById(R.id.content_view);
		claimButton.setOnClickListener(this);
	}

}
