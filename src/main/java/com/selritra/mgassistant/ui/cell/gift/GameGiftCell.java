/*
 * List cell that shows one Coupon: its icon, name, left and total counts, and description. Views
 * are looked up once in onFinishInflate, so bind relies on inflation having finished. The isMyGift
 * flag only takes effect at the next bind, which hides the overlay when the flag is true and shows
 * it otherwise.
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

public class GameGiftCell extends RelativeLayout implements CellBindable {

    private ImageView iconView;
    private TextView titleView;
    private TextView likesView;
    private TextView viewsView;
    private TextView descView;
    private View overlayView;
    /**
     * Defaults to false, so the overlay stays visible unless setIsMyGift(true) is called before
     * binding.
     */
    private boolean isMyGift = false;

    public GameGiftCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        // Null data returns early, so the views keep whatever the recycled cell showed before.
        if (data == null) return;
        Coupon gift = (Coupon) data;
        // The icon loads with the rounded no-user placeholder set on the request.
        ImageRequest request = new ImageRequest(gift.icon, 3, 2);
        request.setPlaceholder(R.drawable.no_user_rounded);
        ImageLoader.getInstance().load(request, iconView);
        titleView.setText(gift.name);
        likesView.setText(String.valueOf(gift.leftCount));
        viewsView.setText(String.valueOf(gift.totalCount));
        descView.setText(gift.description);
        if (isMyGift) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            overlayView.setVisibility(View.INVISIBLE);
        }else{
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        overlayView = findViewById(R.id.overlay_view);
        iconView = (ImageView) findViewById(R.id.icon_view);
        titleView = (TextView) findViewById(R.id.title_view);
        likesView = (TextView) findViewById(R.id.likes_view);
        viewsView = (TextView) findViewById(R.id.views_view);
        descView = (TextView) findViewById(R.id.desc_view);
    }

    public void setIsMyGift(boolean isMyGift) {
        this.isMyGift = isMyGift;
    }
}
