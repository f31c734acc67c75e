/*
 * A LinearLayout that finds its dialog body and OK button once inflated. It lets callers hide or
 * show the body, and can list or count its direct children that are VISIBLE.
 */
package com.selritra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

import java.util.ArrayList;

public class DialogButtons extends LinearLayout{

	private View bodyView;
	private Button actionButton;
	
	public DialogButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void hideBody(){
		// Valid only after onFinishInflate has found the body view.
		bodyView.setVisibility(GONE);
	}
	public void showBody(){
		bodyView.setVisibility(VISIBLE);
	}
	
	
	ArrayList getVisiblityChild(){
		ArrayList list = new ArrayList();
		
		int childCount = getChildCount();
		View childView;
		for(int i=0; i < childCount; i++){
			childView = getChildAt(i);
			// Only VISIBLE children are kept; INVISIBLE and GONE ones are skipped, and nested
			// children are not searched.
			if(childView.getVisibility() == VISIBLE){
				list.add(childView);
			}
		}
		return list;
	}
	
	int getVisiblityChildCount(){
		int count=0;
		int childCount = getChildCount();
		for(int i=0; i < childCount; i++){
			if(getChildAt(i).getVisibility() == VISIBLE){
				count++;
			}
		}
		return count;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		bodyView = findViewById(R.id.dialog_body);
		actionButton = (Button) findViewById(R.id.dialog_ok);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	  
}
