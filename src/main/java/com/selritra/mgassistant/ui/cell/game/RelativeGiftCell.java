/*
 * Renders one gift row. onFinishInflate caches the title, count and value views once, and each
 * bind writes a GiftData's fields into them.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GiftData;

public class RelativeGiftCell extends RelativeLayout implements CellBindable {


    private TextView titleView;
    private TextView countView;
    private TextView valueView;
    public RelativeGiftCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void bind(Object obj, int index, BaseAdapter adapter) {
        // A null item leaves the previous row's texts showing on a reused cell.
        if (obj != null) {
            // Throws ClassCastException for any item that is not a GiftData.
            GiftData giftData = (GiftData)obj;
            titleView.setText(giftData.title);
            // Count and value go through String.valueOf before display, so a count of 5 shows as
            // "5".
            countView.setText(String.valueOf(giftData.count));
            valueView.setText(String.valueOf(giftData.value));
        }
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up once after inflation, and bind depends on them.
        super.onFinishInflate();
        titleView = (TextView) findViewById(2131099824);
        countView = (TextView) findViewById(R.id.tv_num);
        valueView = (TextView) findViewById(2131099826);
    }
}
