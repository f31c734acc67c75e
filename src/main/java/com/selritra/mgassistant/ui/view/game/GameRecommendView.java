/*
 * Shows a horizontally scrolling list of recommended games in a RecyclerView with a
 * HorizontalLayoutManager. setData attaches a new RecommendAdapter for a non-empty list, or hides
 * the whole view when the list is null or empty.
 */
package com.selritra.mgassistant.ui.view.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.adapter.game.RecommendAdapter;
import com.selritra.widget.HorizontalLayoutManager;

import java.util.List;

public class GameRecommendView extends RelativeLayout {

    private RecyclerView recommendList;
    private ImageButton prevButton;
    private ImageButton nextButton;

    private RecommendAdapter adapter;
    /**
     * Keeps the last non-empty list passed to setData; an empty or null list leaves it unchanged.
     */
    private List data;

    public GameRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recommendList = (RecyclerView) findViewById(R.id.editorList);
        prevButton = (ImageButton) findViewById(R.id.prevButton);
        nextButton = (ImageButton) findViewById(R.id.nextButton);
        HorizontalLayoutManager manager = new HorizontalLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(manager);
    }

    public void setData(List data) {
        if (data != null && data.size() >= 1) {
            this.data = data;
            setVisibility(View.VISIBLE);
            // The prev and next buttons are hidden on every non-empty update, and nothing here
            // shows them again.
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            adapter = new RecommendAdapter(getContext(), data);
            recommendList.setAdapter(adapter);
        } else {
            setVisibility(View.GONE);
        }

    }
}
