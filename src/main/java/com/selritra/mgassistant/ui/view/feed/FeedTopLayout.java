/*
 * Fills itself with rows for two kinds of pinned lists. setFeedTopObj takes LinkItem entries and
 * shows a badge chosen by tag; setTopData takes QuestionData entries. Both hide the view for a
 * null or empty list and otherwise remove all rows first, so each call replaces the previous
 * content. LinkItem rows share one click listener and carry their item as the view tag. The
 * listener given to setOnTopLongClickListener is kept in topLongClickListener.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.LinkItem;
import com.selritra.service.model.QuestionData;

import java.util.List;

public class FeedTopLayout extends LinearLayout {
	
	private LayoutInflater inflater;
	TopLongClickListener topLongClickListener;
	
	public FeedTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	View.OnClickListener itemClickListener = new TopClickListener(this);
	
	/**
	 * 列表界面设置置顶帖子
	 */
	public void setFeedTopObj(List topList) {
		if (topList == null || topList.size() == 0) {
			setVisibility(View.GONE);
			return ;
		}
		removeAllViews();
		setVisibility(View.VISIBLE);
		// Each row is built inside its own try. A bad entry, such as one that isn't a LinkItem, is
		// logged and skipped, and later rows are still added.
		for (int i = 0; i < topList.size(); i++) {
			try {
				LinkItem obj = (LinkItem)topList.get(i);
				View view = LayoutInflater.from(getContext()).inflate(R.layout.top_feed_item, null);
				TextView text = (TextView) view.findViewById(R.id.top_feeds_content);
				text.setText(obj.title);
				ImageView topImage = (ImageView) view.findViewById(R.id.top_flag);
				// Only tag "5" and tag "1" get their own badge. Any other value, including null,
				// gets the normal one.
				if ("5".equals(obj.tag)){
					topImage.setImageResource(R.drawable.ic_bg_feed_top_by_trade);
				}
				else if("1".equals(obj.tag)){
					topImage.setImageResource(R.drawable.ic_bg_feed_top_by_official);
				}
				else {
					topImage.setImageResource(R.drawable.ic_bg_feed_top_by_normal);
				}
				// The last row's divider is made INVISIBLE, so it keeps its space; setTopData uses
				// GONE instead.
				if (i == topList.size() - 1) {
					view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
				}
				view.setTag(obj);
				view.setOnClickListener(itemClickListener);
				// A new long-click handler is made for each row, while the click listener is
				// shared by all rows.
				view.setOnLongClickListener(new TopLongClickHandler(this));
				
				addView(view);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setOnTopLongClickListener(TopLongClickListener listener) {
		topLongClickListener = listener;
	}
	
	public void setTopData(List topList){
		if (topList == null || topList.size() <= 0) {
			setVisibility(View.GONE);
			return ;
		}

		setVisibility(View.VISIBLE);
		
		int count = topList.size();
		removeAllViews();
		inflater = LayoutInflater.from(getContext());
		
		// Nothing here catches exceptions, so an entry that isn't a QuestionData throws
		// ClassCastException out of the method, after the earlier rows were already added.
		for (int i = 0; i < count; i++) {
			QuestionData info = (QuestionData)topList.get(i);
			
			View view = inflater.inflate(R.layout.convert_question_cell, null);
			TextView title = (TextView) view.findViewById(R.id.question_content);
			View line = view.findViewById(R.id.line);
			
			title.setText(info.content);
			// Each row gets its own listener holding its QuestionData instead of using a view tag.
			view.setOnClickListener(new TopItemClickListener(this, info));
			if (i == count -1 ){
				line.setVisibility(View.GONE);
			}
			else {
				line.setVisibility(View.VISIBLE);
			}
			
			addView(view);
		}
	}
}
