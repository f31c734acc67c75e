/*
 * Paged grid of demon faces. Once inflated, and skipped in the layout editor, it finds its
 * ViewPager and SlidingIndicator and fills the pager only while the pager has no adapter. Resource
 * ids from DemonFaceRes are copied into an array for DemonPagerAdapter. The indicator is sized to
 * the page count, and a DemonPageListener built with this view is attached. editText and
 * itemClickListener are package-visible, so classes in this package that hold this view can reach
 * them.
 */
package com.selritra.mgassistant.chat.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.widget.SlidingIndicator;

/**
 * 表情面板
 */
public class FaceDemonLayout extends LinearLayout {

    AdapterView.OnItemClickListener itemClickListener = new DemonItemClickListener(this);
    private ViewPager pager;
    SlidingIndicator indicator;

    EditText editText ;

    public FaceDemonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPager(){
        // The null-adapter check makes a second call leave the existing adapter, page and
        // indicator state alone.
        if (pager.getAdapter() == null) {
            int[] demonResIds = new int[DemonFaceRes.resIds.size()];
            for(int i=0;i<demonResIds.length;i++)
            {
                demonResIds[i]=DemonFaceRes.getResId(i);
            }
            // 17 emojis per page
            int  pageCount ;
            // Ceiling division into pages of 17: 40 faces gives 40/17 = 2 with remainder 6, so 3
            // pages; 34 faces divides evenly into 2.
            if(DemonFaceRes.getCount()%17==0)
                pageCount=DemonFaceRes.getCount()/17;
            else
                pageCount=DemonFaceRes.getCount()/17+1;
            DemonPagerAdapter adapter = new DemonPagerAdapter(this, demonResIds);
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);

            // The indicator starts on page 0 to match the pager's setCurrentItem(0) above.
            indicator.setCount(pageCount);
            indicator.setCurrentItem(0);
            pager.setOnPageChangeListener(new DemonPageListener(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            pager = (ViewPager) findViewById(R.id.pager);
            indicator = (SlidingIndicator) findViewById(R.id.indicator );
            initPager();
        }
    }

    public void setEditText(EditText editText){
        this.editText = editText;
    }

}
