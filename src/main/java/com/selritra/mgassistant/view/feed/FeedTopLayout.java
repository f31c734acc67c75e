/*
 * Shows the pinned topics as stacked rows, each with its title and a divider below, the last row
 * without one. A null or empty list hides the whole layout and keeps its old rows. Each other call
 * removes the old rows and rebuilds them. Tapping a row hands its topic to TopItemClickListener.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.TopicInfo;

import java.util.List;

public class FeedTopLayout extends LinearLayout {
    private LayoutInflater inflter;

    public FeedTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopData(List listInfo) {
        if (listInfo != null && listInfo.size() > 0) {
            setVisibility(View.VISIBLE);
            int totalCount = listInfo.size();

            removeAllViews();

            inflter = LayoutInflater.from(getContext());
            for (int i = 0; i < totalCount; i++) {
                final TopicInfo item = (TopicInfo) listInfo.get(i);
                // With a null parent, layout_ attributes on the row's root are not applied, so
                // addView gives it default params.
                final View view = inflter.inflate(R.layout.item_feed_top_lc, null);

                final TextView titleTxt = (TextView) view.findViewById(R.id.item_feed_top_title);
                final View line = view.findViewById(R.id.item_feed_top_line);
                titleTxt.setText(item.title);
                view.setOnClickListener(new TopItemClickListener(this, item));
                // e.g. with 3 topics only the row at index 2 hides its divider.
                if (i == totalCount - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                addView(view);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
