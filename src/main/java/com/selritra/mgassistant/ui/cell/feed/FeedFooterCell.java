/*
 * Wraps a single footer button and forwards its clicks to one listener. setOnClickListener is
 * overridden to store that listener instead of making the layout itself clickable, so the listener
 * receives the inner button as its view argument.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

/**
 * 底部按钮单元格
 */
public class FeedFooterCell extends LinearLayout implements View.OnClickListener {

    /** 构造函数*/
    public FeedFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Button button;
    private View.OnClickListener clickListener;

    /** 设置按钮名称 */
    public void setText(String text) {
        // button is only assigned in onFinishInflate, so calls made before inflation finishes
        // reach a null field.
        button.setText(text);
    }

    /** 查询控件 */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        button = (Button) findViewById(R.id.feed_footer_button);
        button.setOnClickListener(this);
    }

    /**
     * Replaces the stored listener, and passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /** 点击事件回调 */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
