package com.selritra.mgassistant.ui.view.gamearea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ModeratorCondition;

import java.util.ArrayList;

/**
 * 版主条件列表项cell
 */
public class ModeratorConditionsCell extends LinearLayout implements CellBindable {

	private Context context ;
	private LayoutInflater inflater;
	
	public ModeratorConditionsCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@SuppressLint("NewApi")
	public ModeratorConditionsCell(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * 绘制列表内容
	 */
	@SuppressWarnings("deprecation")
	private void renderItems(ArrayList<ModeratorCondition> items){
		// Without this, each rebind would stack new rows below the old ones.
		removeAllViews();
		ModeratorCondition item;
		for(int i = 0; i < items.size(); i++ ){
			item = items.get(i);
			// Null entries are skipped, but numbering still uses the index, so [a, null, c] shows
			// "1.a" and "3.c". If the last entry is null, the last visible row keeps its divider.
			if( item != null ){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// The layout is inflated with no parent, so its root layout params are ignored and
				// the lp built above is applied in addView.
				View container = inflater.inflate(R.layout.moderator_conditions_item, null );
				// The tag carries the condition object for each row.
				container.setTag(item);
				
				TextView title = (TextView) container.findViewById(R.id.item_text);
				if(item.isCompleted()){
					Drawable done = context.getResources().getDrawable(R.drawable.moderator_conditions_done_icon);
					title.setCompoundDrawablesWithIntrinsicBounds(done, null, null, null);	
					title.setTextColor(context.getResources().getColor(R.color.general_red));
				}else{
					title.setTextColor(context.getResources().getColor(R.color.moderator_conditions_item_text_color));
					Drawable todo = context.getResources().getDrawable(R.drawable.moderator_conditions_todo_icon);
					title.setCompoundDrawablesWithIntrinsicBounds(todo, null, null, null);
				}
				
				// setCompoundDrawablePadding takes raw pixels, so this gap does not scale with
				// screen density.
				title.setCompoundDrawablePadding(8);
				// Row text uses sp, which follows the user's font-size setting, while the tip
				// below uses dip, which does not.
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				title.setText((i+1)+"."+item.getContent());
				
				//最后一条分割线不显示
				if(i == items.size() - 1){
					container.findViewById(R.id.item_divider).setVisibility(View.GONE);
				}
				addView(container, lp);
			}
		}
		// The tip is added even when the list is empty, so an empty list shows only the tip.
		TextView tip = new TextView( getContext() );
		tip.setText(R.string.moderator_conditions_tip);
		tip.setTextColor(getResources().getColor(R.color.moderator_conditions_tip_color));
		tip.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 13 );
		tip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView( tip, lp );
		requestLayout();
	}
	
	/**
	 * 清空列表
	 */
	public void clear(){
		// Removes the tip line as well as the rows.
		removeAllViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if( data != null ){
			// The unchecked cast needs an ArrayList; any element that is not a ModeratorCondition
			// fails only when renderItems reads it.
			renderItems((ArrayList<ModeratorCondition>) data);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Forces vertical stacking at inflation, whatever orientation the XML gives.
		setOrientation(LinearLayout.VERTICAL);
		
	}
}
