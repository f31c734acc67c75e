/*
 * Detail screen for one gift coupon. onInit inflates the layout, looks up its views and takes the
 * Coupon from the launch parameter; show2 then fills the views through bindGift. The loadCallback
 * field holds a GiftInfoCallback, which on a successful response replaces gift and calls bindGift
 * again.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 礼包详情页面
 */
public class GiftBagInfoView extends SwipeBackView implements View.OnClickListener {

    private ImageButton backButton, shareButton;
    Coupon gift;
    private ImageView giftImage;
    private TextView nameText, countText, dateText, descText, codeText;
    private GiftInfoBtn actionButton;

    ApiCallback loadCallback = new GiftInfoCallback(this);

    public GiftBagInfoView(Context context) {
        super(context);
    }

    /**
     * Fills every view from gift and does nothing when gift is null. The shortened name is written
     * back into gift, so on a second call the 17-character name is shortened again to the same
     * string.
     */
    final void bindGift() {

        if (gift != null) {

            ImageRequest ir = new ImageRequest(gift.icon, 2, 2);
            ir.setDefaultImage(R.drawable.ic_gift_def);
            ImageLoader.getInstance().displayImage(ir, giftImage);

            // A name longer than 15 characters keeps its first 14 plus "...".
            if (gift.name.length() > 15) {
                gift.name = gift.name.substring(0, 14) + "...";
            }
            nameText.setText(gift.name);

            // Built as HTML: the use_code label, then the remaining count in green, a slash and
            // the total, so 3 left of 10 reads as the label followed by 3/10.
            String countString = String.valueOf(gift.leftCount);
            countText.setText(Html.fromHtml(getContext().getString(
                    R.string.use_code) + "<font color=\"#10ba28\">" + countString + "</font>/" + gift.totalCount));
            // The text is set, but the view is made INVISIBLE, so it keeps its layout space
            // without being shown.
            countText.setVisibility(INVISIBLE);

            // Both times must be present and at least ten characters long, because only their
            // first ten characters are shown, joined by the to string.
            if (!HtmlEntities.isEmptyOrNull(gift.beginTime)
                    && !HtmlEntities.isEmptyOrNull(gift.endTime)) {
                dateText.setText(gift.beginTime.substring(0, 10) + " "
                        + getContext().getString(R.string.to) + " "
                        + gift.endTime.substring(0, 10));
            }

            descText.setText(gift.description);
            codeText.setText(gift.userMethod);
            actionButton.bind(gift, null, null);
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.gift_info_);

        backButton = (ImageButton) this.findViewById(R.id.moverlayBack);
        shareButton = (ImageButton) this.findViewById(R.id.share_imageBtn);

        giftImage = (ImageView) this.findViewById(R.id.gift_img);
        nameText = (TextView) this.findViewById(R.id.giftname);
        countText = (TextView) this.findViewById(R.id.gift_num);
        dateText = (TextView) this.findViewById(R.id.tv_time);
        descText = (TextView) this.findViewById(R.id.tv_canyu);
        codeText = (TextView) this.findViewById(R.id.tv_guize);

        actionButton = (GiftInfoBtn) this.findViewById(R.id.use_code_btn);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // gift comes straight from viewParam.data and must be a Coupon; its state is changed
        // before show2 binds it.
        if (viewParam != null) {
            gift = (Coupon) viewParam.data;
            gift.state = 4;
        }

    }

    @Override
    public void show2() {
        super.show2();

        bindGift();

    }

    @Override
    public String getTag() {
        return "MyGiftBagInfoView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.moverlayBack:
            this.goBack();
            break;
        case R.id.share_imageBtn:
            // Sharing needs a gift; without one the click does nothing.
            if(gift != null){
                new ShareDialog(this.getContext(), gift).show();
            }
            break;
        default:
            break;
        }

    }
}
