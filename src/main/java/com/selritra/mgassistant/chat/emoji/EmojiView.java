/*
 * Two-tab emoji panel. After inflation it finds a face grid, a demon grid and their two tab
 * headers, and registers itself as the click listener on both tabs. It starts with the face grid
 * shown. A tab click shows that tab's grid and sets the other to GONE, so only one takes up space.
 * setEditText hands the same input field to both grids, and it needs onFinishInflate to have run
 * first, because the grid fields are null until then.
 */
package com.selritra.mgassistant.chat.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

/**
 * 表情面板
 */
public class EmojiView extends LinearLayout implements View.OnClickListener {
    private FaceLayout faceLayout;
    private FaceDemonLayout demonLayout;
    private LinearLayout faceTab;
    private LinearLayout demonTab;

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Only the two tab ids are handled; a click from any other view falls to default and
        // changes nothing.
        switch (view.getId()) {
            case R.id.faceTab:
                faceLayout.setVisibility(View.VISIBLE);
                demonLayout.setVisibility(View.GONE);
                break;
            case R.id.demonTab:
                faceLayout.setVisibility(View.GONE);
                demonLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts require the inflated layout to hold these ids with these view types; a missing
        // id leaves a null that fails at setOnClickListener below.
        faceLayout = (FaceLayout) findViewById(R.id.faces);
        demonLayout = (FaceDemonLayout) findViewById(R.id.demon);
        faceTab = (LinearLayout) findViewById(R.id.faceTab);
        demonTab = (LinearLayout) findViewById(R.id.demonTab);

        faceTab.setOnClickListener(this);
        demonTab.setOnClickListener(this);

        faceLayout.setVisibility(View.VISIBLE);
        demonLayout.setVisibility(View.GONE);

    }

    /**
     * Both grids get the same field, so whichever tab is visible writes into one shared input.
     */
    public void setEditText(EditText editText) {
        faceLayout.setEditText(editText);
        demonLayout.setEditText(editText);
    }

}
