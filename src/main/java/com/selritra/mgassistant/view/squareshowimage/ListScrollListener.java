/*
 * Keeps the date tip over the waterfall list in step with scrolling. Each time the first visible
 * row changes, it reads that row's TopicDetail from the list's own adapter and shows its day,
 * month and weekday in owner.dateTipLayout.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.widget.Adapter;
import android.widget.ListAdapter;

import com.selritra.service.model.TopicDetail;
import com.selritra.ui.waterfall.PlaLib.OnScrollListener;
import com.selritra.ui.waterfall.PlaLib.PLA_AbsListView;

class ListScrollListener implements OnScrollListener {
    final SquareShowImageView owner;

    int currentPosition;

    ListScrollListener(SquareShowImageView owner) {
        this.owner = owner;
        // -1 matches no real row, so the first onScroll with a valid position always counts as a
        // change.
        this.currentPosition = -1;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {}

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != currentPosition) {
            currentPosition = firstVisibleItem;
            // Bounds are checked against owner.items, but the row is read from the view's adapter,
            // so both are expected to hold the same rows in the same order.
            if (owner.items != null && owner.items.size() > 0
                    && currentPosition >= 0 && currentPosition < owner.items.size()) {
                Adapter adapter = view.getAdapter();
                // The cast assumes every adapter row is a TopicDetail.
                TopicDetail detail = (TopicDetail) ((ListAdapter) adapter).getItem(firstVisibleItem);
                if (detail != null)
                    owner.dateTipLayout.setDate(detail.day, detail.month,
                            detail.weekday);
            }
        }
    }
}
