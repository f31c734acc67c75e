/*
 * A gift action widget made of a left and a right button, an action area that shows a code with an
 * optional countdown, and an up/down arrow indicator. bind chooses the left button's text and
 * enabled state, and which parts are shown, from giftInfo.status and taohaoType. The stored
 * taohaoCode decides whether the code shown is the gift's own code or that code. hideActions is
 * checked last and overrides every branch. Child views are looked up only outside edit mode, so in
 * a layout preview the fields stay null.
 */
package com.selritra.mgassistant.ui.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.service.model.GiftInfo;
import com.selritra.util.TextUtil;
import com.selritra.util.DateTimeUtils;

/**
 * 礼包信息按钮
 */
public class GiftInfoBtn extends LinearLayout {

    private Button leftButton;
    private Button rightButton;

    private View actionContainer;
    private View arrowContainer;
    private View arrowUpView;
    private View arrowDownView;
    private TextView subtitleView;
    private TextView clickableText;// 可点击文本
    TextView codeText;
    private TextView countdownText;// 倒数文本

    /**
     * Starts empty. The status 3, 4 and 5 branches test it with TextUtil.isEmpty to choose between
     * the gift's own code and this code.
     */
    private String taohaoCode = "";// 淘号码文本

    /**
     * Read only at the end of bind, so setHideActions takes effect on the next bind.
     */
    private boolean hideActions = false;

    public GiftInfoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Type 0 hides the whole arrow row. Types 1 and 2 make the unused arrow INVISIBLE, not GONE,
     * so it still keeps its space. Any other value changes nothing.
     */
    private void setArrow(int type) {
        switch (type) {
        case 0:
            arrowContainer.setVisibility(GONE);
            break;
        case 1:// 显示上箭头
            arrowContainer.setVisibility(VISIBLE);
            arrowUpView.setVisibility(VISIBLE);
            arrowDownView.setVisibility(INVISIBLE);
            break;
        case 2:// 显示下箭头
            arrowContainer.setVisibility(VISIBLE);
            arrowUpView.setVisibility(INVISIBLE);
            arrowDownView.setVisibility(VISIBLE);
            break;
        }
    }

    /**
     * Each status branch sets only some views, so any view a branch does not touch keeps its state
     * from the previous bind. leftButton is the exception: every bind shows it first, and status 5
     * with taohaoType 1 then hides it.
     */
    public void bind(GiftInfo giftInfo, OnClickListener actionAListener, OnClickListener actionBListener) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(actionAListener);
        // Both listeners are replaced on every bind, so a recycled widget never keeps the previous
        // gift's handlers.
        rightButton.setOnClickListener(actionBListener);

        switch (giftInfo.status) {
        case 1:
            leftButton.setEnabled(true);
            leftButton.setText(AppBootstrap.getResourceString(R.string.get_gift));
            rightButton.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            break;
        case 2:
            leftButton.setEnabled(false);
            leftButton.setText(AppBootstrap.getResourceString(R.string.no_gift));
            rightButton.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            break;
        // Status 3 keeps the left button enabled. With taohaoType 1, the action area appears only
        // once a taohaoCode is set, and it shows no arrow.
        case 3:
            leftButton.setEnabled(true);
            leftButton.setText(AppBootstrap.getResourceString(R.string.taking_gift));
            if (giftInfo.taohaoType == 1) {
                rightButton.setVisibility(View.VISIBLE);
                if (TextUtil.isEmpty(taohaoCode)) {
                    actionContainer.setVisibility(View.GONE);
                } else {
                    actionContainer.setVisibility(View.VISIBLE);
                    setArrow(0);
                    codeText.setText(taohaoCode);
                    // 是否有倒计时
                    if (giftInfo.remainingTime > 0) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(getContext().getString(R.string.time_remaining) + DateTimeUtils.formatSeconds(giftInfo.remainingTime));
                    } else {
                        countdownText.setVisibility(View.GONE);
                    }
                }
            } else {
                rightButton.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
            }
            break;
        // Status 4 always shows the action area. With taohaoType 1 and no taohaoCode, it shows the
        // gift's code with the up arrow; once a taohaoCode is set, it shows that code with the
        // down arrow.
        case 4:
            leftButton.setEnabled(false);
            leftButton.setText(AppBootstrap.getResourceString(R.string.yes_taking_gift));
            actionContainer.setVisibility(View.VISIBLE);

            if (giftInfo.taohaoType == 1) {
                rightButton.setVisibility(View.VISIBLE);

                if (TextUtil.isEmpty(taohaoCode)) {
                    // 没有淘号码
                    setArrow(1);
                    codeText.setText(giftInfo.code);
                    // 是否有倒计时
                    if (giftInfo.remainingTime > 0) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(getContext().getString(R.string.time_remaining) + DateTimeUtils.formatSeconds(giftInfo.remainingTime));
                    } else {
                        countdownText.setVisibility(View.GONE);
                    }
                } else {
                    setArrow(2);
                    // 显示淘号
                    codeText.setText(taohaoCode);
                    // 是否有倒计时
                    if (giftInfo.remainingTime > 0) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(getContext().getString(R.string.time_remaining) + DateTimeUtils.formatSeconds(giftInfo.remainingTime));
                    } else {
                        countdownText.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any taohaoType other than 1 shows the gift's own code with no arrow and no right
                // button.
                rightButton.setVisibility(View.GONE);
                setArrow(0);
                codeText.setText(giftInfo.code);
                // 是否有倒计时
                if (giftInfo.remainingTime > 0) {
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(getContext().getString(R.string.time_remaining) + DateTimeUtils.formatSeconds(giftInfo.remainingTime));
                } else {
                    countdownText.setVisibility(View.GONE);
                }
            }
            break;
        // Status 5 with taohaoType 1 is the only case that hides the left button, leaving the
        // right button as the action.
        case 5:
            leftButton.setEnabled(false);
            leftButton.setText(AppBootstrap.getResourceString(R.string.gift_posting));
            if (giftInfo.taohaoType == 1) {
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                if (TextUtil.isEmpty(taohaoCode)) {
                    actionContainer.setVisibility(View.GONE);
                } else {
                    actionContainer.setVisibility(View.VISIBLE);
                    setArrow(2);
                    codeText.setText(taohaoCode);
                    // 是否有倒计时
                    if (giftInfo.remainingTime > 0) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(getContext().getString(R.string.time_remaining) + DateTimeUtils.formatSeconds(giftInfo.remainingTime));
                    } else {
                        countdownText.setVisibility(View.GONE);
                    }
                }
            } else {
                rightButton.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
            }
            break;
        // Covers status 0, negative values and anything above 5: a disabled button with nothing
        // else shown.
        default:
            leftButton.setEnabled(false);
            leftButton.setText(AppBootstrap.getResourceString(R.string.default_gift));
            rightButton.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            break;
        }
        // Applied after the switch, so it hides the right button and action area whatever the
        // status branch set.
        if (hideActions) {
            rightButton.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
        }
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode every field stays null and the click listener is not attached.
        if (!isInEditMode()) {
            leftButton = (Button) findViewById(R.id.left_btn);
            rightButton = (Button) findViewById(R.id.right_btn);
            actionContainer = findViewById(R.id.action_container);
            arrowContainer = findViewById(R.id.arrow_container);
            arrowUpView = findViewById(R.id.up_view);
            arrowDownView = findViewById(R.id.down_view);
            subtitleView = (TextView) findViewById(R.id.tip_text);
            clickableText = (TextView) findViewById(R.id.clickable_text);
            codeText = (TextView) findViewById(R.id.code_text);
            countdownText = (TextView) findViewById(R.id.countdown_text);

            // Attached once at inflation, unlike the button listeners, which bind replaces.
            clickableText.setOnClickListener(new GiftInfoBtnClickListener(this));
        }
    }

    /**
     * Only stores the code; the view shows it after the next bind.
     */
    public void setTaohaoCode(String code) {
        this.taohaoCode = code;
    }

}
