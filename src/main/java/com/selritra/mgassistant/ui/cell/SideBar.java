/*
 * Vertical index strip that draws evenly spaced single characters over a tinted background. A
 * touch maps its y position to a slot and moves the highlight there. On a down or move event that
 * changes the slot, it reports the slot's string and number through a StringIntCallback. The
 * entries default to "+", A to Z and "#", and setData can replace them. setIndex moves the
 * highlight from code without calling the listener.
 */
package com.selritra.mgassistant.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

/**
 * 侧边栏
 */
@SuppressLint("ClickableViewAccessibility")
public class SideBar extends View {

    /**
     * Fallback colours, used when the layout gives no value for the matching attribute.
     */
    private final int defaultBackgroundColor = 0x33000000;
    private final int defaultTextColor = 0xff7d7d7d;
    private final int defaultSelectedColor = 0xfff44f89;
    private int backgroundColor = defaultBackgroundColor;
    private int textColor = defaultTextColor;
    private int selectedTextColor = defaultSelectedColor;

    private String[] indexes;
    /**
     * Highlighted slot. It starts at 0, the first entry.
     */
    private int selectedIndex = 0;
    private StringIntCallback listener;
    @SuppressWarnings("unused")
	private boolean showBackground = true;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
    	indexes = new String[] { "+", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z", "#" };
        // Colours are read by their position in the sidebar styleable: 0 is the background, 1 the
        // normal text and 2 the selected text.
        TypedArray a = getResources().obtainAttributes(attrs,
                R.styleable.sidebar);
        backgroundColor = a.getColor(0,
                defaultBackgroundColor);
        textColor = a.getColor(1,
                defaultTextColor);
        selectedTextColor = a.getColor(
                2, defaultSelectedColor);
        a.recycle();
    }

    /**
     * Converts dp to px and rounds by adding 0.5 before truncating. In the layout editor the
     * density is fixed at 1.5, otherwise it is the app's display density. For example, 12 dp at
     * density 2 gives 24.5, which truncates to 24.
     */
    public int dpToPx(float p_dd) {
        float density = isInEditMode() ? 1.5F : AppBootstrap.application
                .getResources().getDisplayMetrics().density;
        return (int) (p_dd * density + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = dpToPx(0);
        float maxTextSize = dpToPx(12);
        float textSize = maxTextSize;
        // Each entry gets an equal share of the height, for example 560 px over 28 entries gives
        // 20 px per slot.
        float singleHeight = (float) getMeasuredHeight() / indexes.length;
        // Text is capped at 12 dp but shrinks to the slot height when slots are smaller than that.
        if (singleHeight < textSize) {
            textSize = singleHeight;
        }
        // Half of the space a slot has left over beyond the text, used to centre the text
        // vertically.
        float fixFontSize = (singleHeight - textSize) * 0.5F;
        Paint bgPaint = new Paint();
        bgPaint.setColor(backgroundColor);
        Rect touchRect = new Rect(0, 0, getMeasuredWidth(),
                getMeasuredHeight());
        canvas.drawRect(touchRect, bgPaint);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.CENTER);
        // The centre line of the view, because the text is drawn centre-aligned.
        float x = (getMeasuredWidth() - margin) * 0.5F - 1;
        for (int i = 0; i < indexes.length; i++) {
            if (i == selectedIndex) {
                p.setColor(selectedTextColor);
                p.setTextSize(textSize);
            } else {
                p.setColor(textColor);
                p.setTextSize(textSize);
            }
            // Baseline of entry i is the slot's top plus the padding plus the text size. With 20
            // px slots and 20 px text the padding is 0, so y = 20 + 20i.
            float y = fixFontSize + textSize + i * singleHeight;
            String index = indexes[i];
            // Only the first character of a longer entry is drawn.
            if (index.length() > 1) {
                index = index.substring(0, 1);
            }
            canvas.drawText(index, x, y, p);
        }
        super.onDraw(canvas);
    }

    /**
     * True while a gesture is in progress, and false after an up or cancel event.
     */
    boolean touched = false;

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The cast applies to getY first, and the slot height is divided as whole pixels. With
        // height 560 and 28 entries the slot is 20 px, so y 95.7 gives 95 / 20 = slot 4. The
        // result is then clamped into range.
        int index = (int) event.getY() / (getMeasuredHeight() / indexes.length);
        if (index >= indexes.length) {
            index = indexes.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = false;
        } else {
            touched = true;
        }
        // The listener fires only when the slot changes on a down or move event. Holding still, or
        // lifting the finger, reports nothing.
        if (selectedIndex != index) {
            selectedIndex = index;
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                if (listener != null) {
                    listener.onResult(indexes[selectedIndex], selectedIndex);
                }
            }
        }

        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setData(String[] p_indexes) {
        // A null or empty array is ignored and the current entries stay. selectedIndex is not
        // adjusted to the new length.
        if (p_indexes != null && p_indexes.length > 0) {
            this.indexes = p_indexes;
            invalidate();
        }
    }

    /**
     * Clamps to the valid range and redraws only on a change. It never calls the listener.
     */
    public void setIndex(int p_index) {
        if (p_index < 0) {
            p_index = 0;
        }
        if (p_index >= this.indexes.length) {
            p_index = this.indexes.length - 1;
        }
        if (this.selectedIndex != p_index) {
            this.selectedIndex = p_index;
            invalidate();
        }
    }

    /**
     * Finds an exact string match. An unknown string selects slot 0, and no callback is fired.
     */
    public void setIndex(String p_index) {
        int resultIndex = 0;
        int i;
        for (i=0;i<this.indexes.length;i++) {
            if (p_index.equals(this.indexes[i])) {
                break;
            }
        }
        if (i>=this.indexes.length) {
            i = -1;
        }
        if (i>=0) {
            resultIndex = i;
        }
        if (resultIndex > this.indexes.length) {
            resultIndex = this.indexes.length - 1;
        }

        if (this.selectedIndex != resultIndex) {
            this.selectedIndex = resultIndex;
            invalidate();
        }
    }

    public void setOnIndexSelectListener(StringIntCallback callback) {
        listener = callback;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    /**
     * Only stores the colour. It shows on the next redraw, because nothing is invalidated here.
     */
    public void setSideBackgroundColor(int color) {
        backgroundColor = color;
    }

}
