/*
 * Text view that shows "LV." followed by a level and paints a rounded background whose colour
 * depends on the level band. setLevel clamps the level to 0..99, and when the view has no size yet
 * it queues message 0 on its handler after 300 ms.
 */
package com.selritra.mgassistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class UserLevelCell extends TextView {
	Handler handler;
	int level = 0;

	public UserLevelCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new LevelHandler(this);
	}

	/**
	 * Bands are 0-20, 21-40, 41-60, 61-80 and 81-99; level 45 falls in the band that starts at 41.
	 */
	private int getLevelColor() {
		int backgroundColor = 0xFF00bc15;
		if (level >= 81) {
			backgroundColor = 0xFF008eee;
		} else if (level >= 61) {
			backgroundColor = 0xFFa643ff;
		} else if (level >= 41) {
			backgroundColor = 0xFFff8a00;
		} else if (level >= 21) {
			backgroundColor = 0xFFff4f20;
		}
		return backgroundColor;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (getHeight() > 0 && getWidth() > 0) {
			// Text size follows the height: a 40-pixel cell gets 25.2-pixel text.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHeight() * 0.63f);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			int backgroundColor = getLevelColor();
			paint.setColor(backgroundColor);
			// A corner radius of 1 dp, converted to pixels with the display density.
			float radius = 1.0f * getResources().getDisplayMetrics().density;
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
		}

		// The background is drawn first so the text drawn by super lands on top of it.
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setLevel(int level) {
		if (level < 0)
			level = 0;
		if (level > 99)
			level = 99;
		this.level = level;
		setText("LV." + level);
		if (getHeight() <= 0 || getWidth() <= 0) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 300);
		}
	}
}
