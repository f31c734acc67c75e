/*
 * Feeds FeedInfoView's comment list, picking each row's layout from its CommentItem type. Type 0
 * is the owner comment, 1 the hot tag header, 2 the all tag header, and any other value the plain
 * comment layout. Rows that inflate to a FeedCommentCell get FeedInfoView's owner id and listeners
 * and are bound to the item's data.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.feed.FeedCommentCell;

class CommentAdapter extends BaseListAdapter {
    final FeedInfoView owner;

    CommentAdapter(FeedInfoView owner) {
        this.owner = owner;
    }

    /**
     * Returns null only when no list is set; otherwise it casts whatever the list holds at that
     * position.
     */
    public CommentItem getCommentItem(int position) {
        if (this.items == null)
            return null;
        return (CommentItem) this.items.get(position);
    }

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommentItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        return getCommentItem(position).type;
    }

    /**
     * The plain comment layout is the fallback for any type outside 0 to 2.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int res = R.layout.cell_feed_comment;

        View itemView;

        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    res = R.layout.cell_feed_comment_owner;
                    break;
                case 1:
                    res = R.layout.cell_comment_hot_tag;
                    break;
                case 2:
                    res = R.layout.cell_comment_all_tag;
                    break;
                default:
                    break;
            }

            // If inflation throws, the trace is printed and itemView takes convertView, which is
            // null on this branch.
            try {
                itemView = View.inflate(this.owner.getContext(), res, null);
            } catch (Exception e) {
                e.printStackTrace();
                itemView = convertView;
            }
        } else {
            // A recycled view is reused without re-inflating; ListView hands back only views of
            // the same type.
            itemView = convertView;
        }

        // Rows whose root is not a FeedCommentCell are returned without listeners or data.
        if (itemView instanceof FeedCommentCell) {
            ((FeedCommentCell) itemView).setOwnerID(this.owner.ownerId);
            ((FeedCommentCell) itemView).setOnImageClickListener(this.owner.cellActionListener);
            ((FeedCommentCell) itemView).setOnFirstCommentListener(this.owner.photoCellListener);
            ((CellBindable) itemView).bind(getCommentItem(position).data, position, this);
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Four view types; every type returned by getItemViewType must stay from 0 to 3 for
        // recycling to work.
        return 4;
    }
}
