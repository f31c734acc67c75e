/*
 * Extends GiftBaseCell with a remaining count, a total count and a tag shown for free items. bind
 * calls the parent first so giftItem is set, then fills these extra views.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class GiftPackageCell extends GiftBaseCell {

    private TextView remainText;
    private TextView totalText;

    /**
     * Looked up with the id R.id.content.
     */
    private TextView newTag;

    public GiftPackageCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }



    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        super.bind(data,position,adapter);
        if(data != null){

            // Remaining and total go to two views, e.g. leftCount 3 and count 10 show "3" and
            // "/10".
            remainText.setText(""+ giftItem.leftCount);
            totalText.setText("/" + giftItem.count);

            // The tag shows only when isFree is true and is hidden on every other bind, so
            // recycled rows do not keep a stale tag.
            if(giftItem.isFree){
                newTag.setVisibility(View.VISIBLE);
            }else{
                newTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // The parent's lookups must run first; these add the package-specific views.
        super.onFinishInflate();

        newTag = (TextView) findViewById(R.id.content);
        remainText = (TextView) findViewById(R.id.remain_text);
        totalText = (TextView) findViewById(R.id.total_text);
    }
}
