/*
 * Bottom action area of the gift detail page: after inflation it looks up its child views, then
 * each bind call sets the main button's text and enabled state, the secondary button and the code
 * panel from the gift's state, taoState and the separately stored taohao code. setTaohaoCode must
 * come before bind for a new code to show, because bind only reads the field. hideButtons is
 * applied after the state switch, so it overrides what any state chose for the secondary button
 * and code panel. The copy control copies whatever codeText currently shows.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.service.model.Coupon;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;

/**
 * 绑定领取礼包的事件
 */
public class GiftInfoBtn extends LinearLayout {
	private Button actionButton;
	private Button secondButton;
	private View infoLayout;
	private View arrowLayout;
	private View arrowUp;
	private View arrowDown;
	private TextView titleText;
	private TextView copyText;
	/**
	 * Package-visible so CopyTaohaoListener can read the displayed code when copying.
	 */
	TextView codeText;
	private TextView timeText;

	/**
	 * When true, every bind ends by hiding the secondary button and the code panel, whatever the
	 * state.
	 */
	private boolean hideButtons = false;

	/**
	 * Starts empty, which bind treats as no taohao code fetched yet.
	 */
	private String taohaoCode = "";

	public GiftInfoBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 0 hides the arrow area, 1 shows only the up arrow, 2 only the down arrow; any other value
	 * leaves the arrows as they were.
	 */
	private void setArrow(int status) {
		switch (status) {
		case 0:
			arrowLayout.setVisibility(View.GONE);
			break;
		case 1:
			arrowLayout.setVisibility(View.VISIBLE);
			arrowUp.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.INVISIBLE);
			break;
		case 2:
			arrowLayout.setVisibility(View.VISIBLE);
			arrowUp.setVisibility(View.INVISIBLE);
			arrowDown.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Rebuilds the whole button area from gift.state and taohaoCode each time, and replaces the
	 * listeners on every call. actionButton is shown first on every call, and only state 5 with
	 * taoState 1 then hides it.
	 */
	public void bind(Coupon gift, final View.OnClickListener onAction, final View.OnClickListener shareListener) {
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(onAction);
		secondButton.setOnClickListener(shareListener);
		switch (gift.state) {
		case 1:
			actionButton.setEnabled(true);
			actionButton.setText(AppBootstrap.getResourceString(R.string.get_gift_give_up));
			secondButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			break;
		case 2: // 库存告罄
			actionButton.setEnabled(false);
			actionButton.setText(AppBootstrap.getResourceString(R.string.get_gift_not_left));
			secondButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			break;
		case 3: // 可领取
			actionButton.setEnabled(true);
			actionButton.setText(AppBootstrap.getResourceString(R.string.get_gift_immediately));
			// With taoState 1 the panel appears only once a taohao code has been fetched, showing
			// that code with no arrow.
			if (gift.taoState == 1) {
				secondButton.setVisibility(View.VISIBLE);
				if (HtmlEntities.isEmptyOrNull(taohaoCode)) {
					infoLayout.setVisibility(View.GONE);
				} else {
					infoLayout.setVisibility(View.VISIBLE);
					setArrow(0);
					codeText.setText(taohaoCode);
					// The remaining-time line appears only for a positive taoLeftTime; zero or a
					// negative value hides it.
					if (gift.taoLeftTime > 0) {
						timeText.setVisibility(View.VISIBLE);
						timeText.setText(getContext().getString(R.string.taohao_left_time)
								+ DateTimeUtils.formatSeconds(gift.taoLeftTime));
					} else {
						timeText.setVisibility(View.GONE);
					}
				}
			} else {
				secondButton.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
			}
			break;
		case 4: // 已领取
			actionButton.setEnabled(false);
			actionButton.setText(AppBootstrap.getResourceString(R.string.already_get_giftcode));
			// A claimed gift always shows the panel; with taoState 1 it shows codeName with the up
			// arrow until a taohao code exists, then that code with the down arrow.
			infoLayout.setVisibility(View.VISIBLE);
			if (gift.taoState == 1) {
				secondButton.setVisibility(View.VISIBLE);
				if (HtmlEntities.isEmptyOrNull(taohaoCode)) {
					setArrow(1);
					codeText.setText(gift.codeName);
					if (gift.taoLeftTime > 0) {
						timeText.setVisibility(View.VISIBLE);
						timeText.setText(getContext().getString(R.string.taohao_left_time)
								+ DateTimeUtils.formatSeconds(gift.taoLeftTime));
					} else {
						timeText.setVisibility(View.GONE);
					}
				} else {
					setArrow(2);
					codeText.setText(taohaoCode);
					if (gift.taoLeftTime > 0) {
						timeText.setVisibility(View.VISIBLE);
						timeText.setText(getContext().getString(R.string.taohao_left_time)
								+ DateTimeUtils.formatSeconds(gift.taoLeftTime));
					} else {
						timeText.setVisibility(View.GONE);
					}
				}
			} else {
				// Without taoState 1 there is no secondary button and no arrow, only the claimed
				// codeName.
				secondButton.setVisibility(View.GONE);
				setArrow(0);
				codeText.setText(gift.codeName);
				if (gift.taoLeftTime > 0) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText(getContext().getString(R.string.taohao_left_time)
							+ DateTimeUtils.formatSeconds(gift.taoLeftTime));
				} else {
					timeText.setVisibility(View.GONE);
				}
			}
			break;
		case 5: // 已领完
			actionButton.setEnabled(false);
			actionButton.setText(AppBootstrap.getResourceString(R.string.allreceived));
			// With taoState 1 a fully claimed gift drops the main button entirely, leaving the
			// secondary button and any fetched taohao code.
			if (gift.taoState == 1) {
				secondButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.GONE);
				if (HtmlEntities.isEmptyOrNull(taohaoCode)) {
					infoLayout.setVisibility(View.GONE);
				} else {
					infoLayout.setVisibility(View.VISIBLE);
					setArrow(2);
					codeText.setText(taohaoCode);
					if (gift.taoLeftTime > 0) {
						timeText.setVisibility(View.VISIBLE);
						timeText.setText(getContext().getString(R.string.taohao_left_time)
								+ DateTimeUtils.formatSeconds(gift.taoLeftTime));
					} else {
						timeText.setVisibility(View.GONE);
					}
				}
			} else {
				secondButton.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				actionButton.setVisibility(View.VISIBLE);
			}
			break;
		default: // 未知
			actionButton.setEnabled(false);
			actionButton.setText(AppBootstrap.getResourceString(R.string.unknown));
			secondButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			break;
		}
		// Runs after the switch so it wins over every state; the main button is left as the switch
		// set it.
		if (hideButtons) {
			secondButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
		}
	}

	public void setHideButtons(boolean hide) {
		hideButtons = hide;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The fields stay null in the layout editor, so bind must only be called after a real
		// inflation.
		if (!isInEditMode()) {
			actionButton = (Button) this.findViewById(R.id.btnGetGift);
			secondButton = (Button) this.findViewById(R.id.btnTaohao);
			infoLayout = this.findViewById(R.id.get_gift_info_layout);
			arrowLayout = this.findViewById(R.id.arrow_layout);
			arrowUp = this.findViewById(R.id.ibtnArrowUp);
			arrowDown = this.findViewById(R.id.ibtnArrowDown);
			titleText = (TextView) this.findViewById(R.id.gift_get_title);
			copyText = (TextView) this.findViewById(R.id.btnCopy);
			codeText = (TextView) this.findViewById(R.id.code);
			timeText = (TextView) this.findViewById(R.id.get_gift_info_tao_left_time);
			// The copy listener is attached once here, while bind replaces the two buttons'
			// listeners on every call.
			copyText.setOnClickListener(new CopyTaohaoListener(this));
		}
	}

	/**
	 * Takes effect only at the next bind; nothing is redrawn here.
	 */
	public void setTaohaoCode(String taohaoCode) {
		this.taohaoCode = taohaoCode;
	}

}
