/*
 * A header that shows five numeric post statistics from PostStats, each converted with
 * String.valueOf into its own TextView. onFinishInflate runs the view lookup, so setData must come
 * after inflation. Null data is ignored, and the previous numbers stay on screen.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.PostStats;

public class NewPostHeader extends LinearLayout {

	private TextView statViewA;
	private TextView statViewB;
	private TextView statViewC;
	private TextView statViewD;
	private TextView statViewE;
	
	/**
	 * Holds the last non-null stats passed to setData.
	 */
	private PostStats data;

    public NewPostHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Public, so it can run again, but it repeats the same lookups that onFinishInflate does.
     */
    public void bindViews() {
    	statViewA = (TextView) findViewById(R.id.stat_a);
    	statViewB = (TextView) findViewById(R.id.stat_b);
    	statViewC = (TextView) findViewById(R.id.stat_c);
    	statViewD = (TextView) findViewById(R.id.stat_d);
    	statViewE = (TextView) findViewById(R.id.stat_e);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
    
    public void setData(PostStats data) {
    	if (data != null) {
    		this.data = data;
    		statViewA.setText(String.valueOf(this.data.getFirstStat()));
    		statViewB.setText(String.valueOf(this.data.getSecondStat()));
    		statViewC.setText(String.valueOf(this.data.getThirdStat()));
    		statViewD.setText(String.valueOf(this.data.getFourthStat()));
    		statViewE.setText(String.valueOf(this.data.getFifthStat()));
    	}
    }
}
