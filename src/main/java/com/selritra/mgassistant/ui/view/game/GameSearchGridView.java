/*
 * Extends a header-and-footer grid to draw divider lines over its visible children after they are
 * drawn. dispatchDraw works out the column count from the first child's width, then draws
 * right-edge and bottom-edge lines per child, and adds vertical lines for the empty cells of a
 * partial last row.
 */
package com.selritra.mgassistant.ui.view.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;
import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class GameSearchGridView extends GridViewWithHeaderAndFooter {

    public GameSearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSearchGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the lines on top of the child views.
        super.dispatchDraw(canvas);

        View view = getChildAt(0);
        // nothing to outline while the grid is empty or not laid out yet
        if (view == null || view.getWidth() == 0) {
            return;
        }
        // For example, a 1080-pixel grid with 360-pixel children gives 3 columns. getChildCount
        // counts only the children currently attached, so the lines cover the visible cells.
        int div_width = getWidth() / view.getWidth();
        int count = getChildCount();

        Paint paint = new Paint();
        TypedValue value = new TypedValue();
        // The line colour comes from the theme's lineColor attribute, which has to resolve to a
        // colour resource id.
        getContext().getTheme().resolveAttribute(R.attr.lineColor, value, true);
        paint.setColor(getResources().getColor(value.resourceId));
        paint.setStyle(Paint.Style.STROKE);
        // Vertical lines start 12dp below a cell's top and end 10dp above its bottom.
        int offset1 = DensityUtil.dpToPx(12.0F, getContext());
        int offset2 = DensityUtil.dpToPx(10.0F, getContext());

        // With 3 columns and 7 children: i=2 and i=5 end a row and get only a bottom line; i=6 (7
        // > 7-1) is in the partial last row and gets only a right line; every other child gets
        // both lines.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if ((i + 1) % div_width == 0) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom(), paint);
            } else if ((i + 1) > (count - (count % div_width))) {
                canvas.drawLine(child.getRight(), child.getTop() + offset1, child.getRight(),
                        child.getBottom() - offset2, paint);
            } else {
                canvas.drawLine(child.getRight(), child.getTop() + offset1, child.getRight(),
                        child.getBottom() - offset2, paint);
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom(), paint);
            }

            // For a partial last row, draws a vertical line at each empty cell's right edge,
            // stepping one child width at a time: 7 children in 3 columns leave 2 empty cells, so
            // lines fall at lastView's right edge and one width beyond it.
            if (count % div_width != 0) {
                for (int j = 0; j < (div_width - (count % div_width)); j++) {
                    View lastView = getChildAt(count - 1);
                    int start = lastView.getRight() + (lastView.getWidth() * j);
                    int end = start;
                    canvas.drawLine(start, lastView.getTop() + offset1, end, lastView.getBottom()
                            - offset2, paint);
                }
            }
        }
    }

}
