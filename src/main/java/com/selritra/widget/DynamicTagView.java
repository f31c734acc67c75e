/*
 * Draws a diagonal ribbon across the top-left corner with text written along it. The constructor
 * reads the distance, width, colors, text, text size and visibility from the DynamicTag styleable,
 * with dp defaults converted by dpToPx. onDraw strokes a straight path from the left edge to the
 * top edge and draws the text on that path. Each setter changes one value and invalidates, and
 * sizes passed to them are in dp.
 */
package com.selritra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selritra.mgassistant.R;

/**
 * 动态角标显示
 * 
 * 
 */
@SuppressLint("NewApi")
public class DynamicTagView extends View {
	private static final float SQRT_2 = (float) Math.sqrt(2);
	private Rect textBounds;
	private Paint linePaint;
	private Paint textPaint;
	private Path linePath;
	private TagPoint startPoint;
	private TagPoint endPoint;

	private float cornerDistance;
	private float tagWidth;
	private int backgroundColor;
	private String tagText;
	private int textSize;
	private int textColor = 0xff0074d7;

	private boolean showTag;
	
	private float density;
	
	public DynamicTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DynamicTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		// Density must be read before the defaults below, because dpToPx uses it.
		density = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.DynamicTag, defStyleAttr, 0);

		cornerDistance = ta.getDimensionPixelSize(0, dpToPx(15));
		tagWidth = ta.getDimensionPixelSize(5, dpToPx(15));
		backgroundColor = ta.getColor(1, 0xff0074d7);
		tagText = ta.getString(4);
		textSize = ta.getDimensionPixelSize(3, dpToPx(10));
		textColor = ta.getColor(2, 0xffffffff);

		showTag = ta.getBoolean(6, true);
		ta.recycle();
		if (TextUtils.isEmpty(tagText)) {
			tagText = "";
		}

		linePaint = new Paint();
		linePath = new Path();
		textPaint = new Paint();
		textBounds = new Rect();
		startPoint = new TagPoint();
		endPoint = new TagPoint();
	}

	private int dpToPx(int dp) {
		final float scale = density;
		// Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
		return (int) (dp * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (tagWidth > 0 && showTag) {
			float lineWidth = tagWidth;
			// The path ends lie half the stroke width beyond the corner distance on each axis;
			// with a 30 px distance and a 30 px width, both ends sit 45 px from the corner.
			float longEdge = cornerDistance + lineWidth / 2;

			startPoint.x = 0;
			startPoint.y = longEdge;

			endPoint.x = longEdge;
			endPoint.y = 0;

			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(tagText, 0, tagText.length(), textBounds);

			linePaint.setDither(true);
			linePaint.setAntiAlias(true);
			linePaint.setColor(backgroundColor);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeJoin(Paint.Join.ROUND);
			// Square caps extend the stroke past both path ends, where the view edges clip it, so
			// the ribbon reaches the edges.
			linePaint.setStrokeCap(Paint.Cap.SQUARE);
			linePaint.setStrokeWidth(tagWidth);
			linePath.reset();
			linePath.moveTo(startPoint.x, startPoint.y);
			linePath.lineTo(endPoint.x, endPoint.y);
			canvas.drawPath(linePath, linePaint);

			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			// This centres the text on the path: a 45 px leg gives a path of about 63.6 px, so
			// text 20 px wide starts 31.8 − 10 = 21.8 px along it.
			float horizontalOffset = longEdge * SQRT_2 / 2 - textBounds.width() / 2;
			// Shifts the baseline off the path by two fifths of the text height so the glyphs sit
			// roughly centred in the stroke.
			float verticalOffset = textBounds.height() * 2 / 5;
			canvas.drawTextOnPath(tagText, linePath, horizontalOffset,
					verticalOffset, textPaint);
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * 设置角标距离视图左上角的距离，单位dp.
	 */
	public void setCornerDistance(int dp) {
		if (cornerDistance != dp) {
			cornerDistance = dpToPx(dp);
			invalidate();
		}
	}

	/**
	 * 设置角标的颜色
	 */
	public void setTagBackgroundColor(int color) {
		if (backgroundColor != color) {
			backgroundColor = color;
			invalidate();
		}
	}

	/**
	 * 设置角标中文本的内容
	 */
	public void setTagText(String text) {
		if (!text.equals(tagText)) {
			tagText = text;
			invalidate();
		}
	}

	/**
	 * 设置角标中文本的颜色
	 */
	public void setTagTextColor(int color) {
		if (textColor != color) {
			textColor = color;
			invalidate();
		}
	}

	/**
	 * 设置角标中文本的大小，单位dp.
	 */
	public void setTagTextSize(int dp) {
		textSize = dpToPx(dp);
		invalidate();
	}

	/**
	 * 设置角标的宽度，单位dp.
	 */
	public void setTagWidth(int dp) {
		tagWidth = dpToPx(dp);
		invalidate();
	}

}
