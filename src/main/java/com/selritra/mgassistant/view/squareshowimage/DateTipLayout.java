/*
 * A date tip overlay that shows a year, a month and a weekday, and slides in whenever setDate
 * receives a different date. setDate updates the text and posts a show message to its
 * DateTipHandler. The handler and the two animation listeners read and write animState through the
 * layout field, which points back at this view. The tip starts invisible after inflation and
 * becomes visible only when a slide starts.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class DateTipLayout extends RelativeLayout {
    private int year;
    private int month;
    private int day;

    private TextView yearText;
    private TextView monthText;
    private TextView weekText;

    DateTipLayout layout = null;
    Handler handler;

    private final int msgShow = 1;
    private final int msgHide = 2;
    private final int stateHided = 0;
    private final int stateShowing = 1;
    private final int stateShowed = 2;
    private final int stateHiding = 3;
    private final int hideDelayMs = 1000;
    private final int animDurationMs = 150;

    /**
     * Shared with the handler and listeners; values follow the 0 to 3 meaning of the state
     * constants above.
     */
    int animState = stateHided;

    public DateTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new DateTipHandler(this);
        layout = this;
    }

    private void refreshText()
    {
        yearText.setText("" + year);
        monthText.setText(month + "月");
        String week = "一";
        // day is treated as a weekday number from 1 to 7; any value outside that range shows the
        // same text as 1.
        switch (day)
        {
            case 1:
                week = "一";
                break;

            case 2:
                week = "二";
                break;

            case 3:
                week = "三";
                break;

            case 4:
                week = "四";
                break;

            case 5:
                week = "五";
                break;

            case 6:
                week = "六";
                break;

            case 7:
                week = "日";
                break;

            default:
                week = "一";
                break;
        }
        weekText.setText("星期" + week);
    }

    public void findViews()
    {
        yearText = (TextView)findViewById(R.id.yeartext);
        monthText = (TextView)findViewById(R.id.monthtext);
        weekText = (TextView)findViewById(R.id.weektext);
    }

    public void setDate(int year, int month, int day)
    {
        // The view must have a measured width because the slide uses it. An unmeasured call also
        // leaves the stored date unchanged, so the same date still triggers the tip once the view
        // is laid out.
        if ((this.year != year || this.month != month || this.day != day) && this.getMeasuredWidth() > 0)
        {
            this.year = year;
            this.month = month;
            this.day = day;
            this.refreshText();

            handler.sendEmptyMessage(msgShow);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;

        this.findViews();
        this.setVisibility(View.INVISIBLE);
    }

}
