/*
 * Base list cell for an ActivityItem that shows its icon, name and description. Subclasses call
 * super.bind first and then read giftItem. They also call super.onFinishInflate before looking up
 * their own views.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.ActivityItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GiftBaseCell extends RelativeLayout implements CellBindable {

    protected RoundedImageView icon;

    protected TextView nameText;

    protected TextView descText;

    /**
     * Protected so subclasses can read the item after calling super.bind.
     */
    protected ActivityItem giftItem;

    public GiftBaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Null data keeps the previous content; any non-ActivityItem data throws ClassCastException at
     * the cast.
     */
    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {

        if(data != null){
            giftItem = (ActivityItem)data;


            // The placeholder is shown in place of the icon until the requested image is
            // displayed.
            ImageRequest request = new ImageRequest(giftItem.icon,
                    3,2);
            request.setPlaceholder(R.drawable.icon_default);

            ImageLoader.getInstance().display(request, icon);

            nameText.setText(giftItem.name);
            descText.setText(giftItem.description);



        }

    }

    /**
     * Finds the three shared views; subclasses add their own after this call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (RoundedImageView) findViewById(R.id.gift_icon);
        nameText = (TextView) findViewById(R.id.gift_name);
        descText = (TextView) findViewById(R.id.gift_description);

    }

}
