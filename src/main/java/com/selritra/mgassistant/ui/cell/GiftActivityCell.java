/*
 * Extends GiftBaseCell with a count text that shows the activity deadline label followed by the
 * item's deadline value. bind and onFinishInflate each call the parent first, which sets up the
 * shared views and giftItem before this class uses them.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class GiftActivityCell extends GiftBaseCell {


    private TextView countText;


    public GiftActivityCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }



    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        // Must come first so giftItem holds this row's item before deadline is read.
        super.bind(data,position,adapter);
        if(data != null){

            // The label and deadline are joined by plain concatenation, so no separator is added.
            countText.setText(getContext().getString(R.string.activity_deadline)+ giftItem.deadline);


        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the parent's lookups, adding the count view.
        countText = (TextView) findViewById(R.id.count);
    }
}
