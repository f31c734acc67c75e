/*
 * Finds its title text view once inflation of its layout finishes, and setTitle then writes into
 * that view.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/**
 * Header row of a topic's detail list, showing the topic title.
 */
public class FeedTitleCell extends LinearLayout {
    private TextView titleText;

    public FeedTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This lookup runs only after inflation, so setTitle called before it would find titleText
        // still null.
        titleText = (TextView) findViewById(R.id.feed_title);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
