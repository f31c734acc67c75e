/*
 * Passes a tap on one comment image to the cell's imageClickListener as the row and column fixed
 * at construction; nothing happens while that listener is null.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final int row;

    final int column;

    final FeedCommentCell cell;

    CommentClickListener(FeedCommentCell cell, int row, int column) {
        this.cell = cell;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        if (cell.imageClickListener != null) {
            cell.imageClickListener.onPosition(row, column);
        }
    }
}
