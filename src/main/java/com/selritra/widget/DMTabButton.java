/*
 * A tab button built from the tab_button_item layout with an icon, a label, a red new-item dot and
 * an unread count badge. The label and icon come from the tab_button styleable at construction. An
 * icon drawable given directly wins; otherwise an attribute name is resolved through the current
 * theme, so the icon follows the theme.
 */
package com.selritra.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

/**
 * Tab按钮
 * 
 */
public class DMTabButton extends RelativeLayout {
	private ImageView icon;
	private TextView label;
	private View redDot; // 未读标识
	private TextView badgeText; // 未读数字
	private boolean initialized = false;

	public DMTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DMTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Inflating with this as root attaches the layout's views as children of the button.
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_button_item, this);
		icon = (ImageView) view.findViewById(R.id.tab_button_icon);
		label = (TextView) view.findViewById(R.id.tab_button_label);
		redDot = view.findViewById(R.id.tab_button_dot);
		badgeText = (TextView) view.findViewById(R.id.tab_button_badge);

		TypedArray a = getResources().obtainAttributes(attrs,
				R.styleable.tab_button);
		Drawable iconDrawable = a.getDrawable(2); // 显示图标，优先级高于通过attr来显示的
		String labelText = a.getString(0); // 显示文本
		String iconAttrId = a.getString(3); // 根据主题属性标识显示图片，主要为了支持主题设定
		a.recycle();
		label.setText(labelText);
		if (iconDrawable != null) {
			icon.setImageDrawable(iconDrawable);
		} else {
			TypedValue typedValue = new TypedValue();// 图标ID
			Resources.Theme theme = getContext().getTheme(); // 获得Theme实例
			// The attribute name is looked up in the application's package; getIdentifier returns
			// 0 when no attribute matches.
			theme.resolveAttribute(
					getResources().getIdentifier(iconAttrId, "attr",
							AppBootstrap.application.getPackageName()), typedValue, true); // 根据属性标识获取值
			icon.setImageResource(typedValue.resourceId);
		}
	}

	/**
	 * 设置未读标识
	 */
	public void setHasNew(boolean hasNew) {
		// With no dot view found, the call does nothing.
		if (redDot != null) {
			redDot.setVisibility(hasNew ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 激活Item
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	/**
	 * 设置未读数量
	 */
	public void setUnreadCount(int count) {
		// A count of 0 or less hides the badge, though its text is still updated.
		badgeText.setText(String.valueOf(count));
		badgeText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
