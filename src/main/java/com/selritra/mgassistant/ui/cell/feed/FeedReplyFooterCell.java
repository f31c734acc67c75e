package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "more replies" footer of a reply list: it tells how many replies are left, and a tap on it
 * loads the next page.
 */
public class FeedReplyFooterCell extends TextView {

    public FeedReplyFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFootText(String text) {
        setText(text);
    }
}
