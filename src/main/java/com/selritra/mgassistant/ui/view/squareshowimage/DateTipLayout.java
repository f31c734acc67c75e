/*
 * A RelativeLayout that shows a year, a month and a weekday in three text views, and hides itself
 * once inflation is done. setDate ignores calls that come before the layout has been measured.
 * Otherwise it stores the new date, rewrites the texts through refreshText and sends an update
 * message to the DateTipHandler that the constructor creates. bindViews, which runs from
 * onFinishInflate, must come before setDate, because refreshText writes into the views it finds.
 */
package com.selritra.mgassistant.ui.view.squareshowimage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class DateTipLayout extends RelativeLayout {

	private TextView yearText;
	private TextView monthText;
	private TextView weekText;
	
	private int year;
	private int month;
	private int weekday;
	
	DateTipLayout self = null;
	
	private final int stateIdle = 1;
	private final int stateShowing = 2;
	private final int stateNone = 0;

	private final int stateUpdate = 1;
	private final int stateSettled = 2;
	private final int stateMoving = 3;

	private final int dismissDelayMs = 1000;
	private final int fadeDurationMs = 150;

	int state = stateNone;
	Handler handler;

	public DateTipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new DateTipHandler(this);
		self = this;
	}
	
	/**
	 * Weekday 1 to 6 map to the numerals for Monday to Saturday and 7 maps to Sunday. Any other
	 * value keeps the default, so 0 shows the same as 1.
	 */
	private void refreshText(){
		yearText.setText(year+"");
		monthText.setText(month+"月");
		String wd = "一";
		switch(weekday){
		case 1:
			wd = "一";
			break;
		case 2:
			wd = "二";
			break;
		case 3:
			wd = "三";
			break;
		case 4:
			wd = "四";
			break;
		case 5:
			wd = "五";
			break;
		case 6:
			wd = "六";
			break;
		case 7:
			wd = "日";
			break;
		}
		weekText.setText("星期"+wd);		
	}


	public void bindViews(){
		yearText = (TextView)findViewById(R.id.yeartext);
		monthText = (TextView)findViewById(R.id.monthtext);
		weekText = (TextView)findViewById(R.id.weektext);
	}
	
	public void setDate(int year,int month,int weekday){
		// Nothing happens unless at least one of the three values differs, so repeating the same
		// date posts no message.
		if (this.year!=year||this.month!=month||this.weekday!=weekday){
			// This returns before the fields are stored, so calling again later with the same date
			// still counts as a change.
			if (this.getMeasuredWidth() <= 0){
				//没有测量完之前不动作
				return;
			}
			this.year = year;
			this.month = month;
			this.weekday = weekday;
			refreshText();
			// The message code is stateUpdate, which is 1.
			handler.sendEmptyMessage(stateUpdate);

		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In edit mode the views stay unbound and the layout stays visible.
		if (!isInEditMode()) {
			bindViews();
			setVisibility(View.INVISIBLE);
		}
	}
	
	

}
