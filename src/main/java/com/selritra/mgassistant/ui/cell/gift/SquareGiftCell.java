/*
 * Grid cell for a Coupon that shows the icon, name and description, a hot badge, and either a
 * claim status label or a price tag chosen by exchangeType. exchangeType 0 sets the status text
 * and background from state. exchangeType 1 hides the status and shows the price with a coin or
 * points icon chosen by priceType. Other exchangeType values leave both views as the recycled cell
 * had them.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.Coupon;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class SquareGiftCell extends RelativeLayout implements CellBindable {

    private ImageView iconView;
    private ImageView badgeView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    private TextView tagView;

    Coupon gift;

    public SquareGiftCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data == null) return;
        gift = (Coupon) data;
        ImageRequest request = new ImageRequest(gift.icon, 3, 2);
        request.setPlaceholder(R.drawable.no_user_rounded);
        ImageLoader.getInstance().load(request, iconView);
        titleView.setText(gift.name);
        subtitleView.setText(gift.description);

        //热门
        if (gift.isHot == 1)
            badgeView.setVisibility(View.VISIBLE);
        else
            badgeView.setVisibility(View.GONE);

        //领取或兑换
        if (gift.exchangeType == 0) {
            //领取
            statusView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
            // States outside 0 to 2 keep the text and background from the previous binding, but
            // the status view is still made visible.
            switch (gift.state) {
                case 0:
                    //未开始
                    statusView.setText(getContext().getString(R.string.unstarted));
                    statusView.setBackgroundResource(R.drawable.square_gift_unstart);
                    break;
                case 1:
                    //已开始
                    statusView.setText(getContext().getString(R.string.started));
                    statusView.setBackgroundResource(R.drawable.square_gift_start);
                    break;
                // State 2 uses the finished label and background.
                case 2:
                    statusView.setText(getContext().getString(R.string.finished));
                    statusView.setBackgroundResource(R.drawable.square_gift_finish);
                    break;
            }
        } else if (gift.exchangeType == 1) {
            //兑换
            statusView.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
            // priceType 1 puts a coin icon left of the price and 2 puts a points icon there; any
            // other value keeps the earlier drawable.
            if (gift.priceType == 1)
                tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_coin, 0, 0, 0);
            else if (gift.priceType == 2)
                tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.integrals, 0, 0, 0);
            // Concatenation with an empty string turns the price into text; for example, 50 shows
            // "50".
            tagView.setText("" + gift.price);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // subtitleView is bound to desc_view and shows the description.
        iconView = (ImageView) findViewById(R.id.icon_view);
        titleView = (TextView) findViewById(R.id.title_view);
        subtitleView = (TextView) findViewById(R.id.desc_view);
        badgeView = (ImageView) findViewById(R.id.badge_view);
        statusView = (TextView) findViewById(R.id.status_view);
        tagView = (TextView) findViewById(R.id.tag_view);
    }
}
