/*
 * Supplies the rows of a FloatFeedInfoView's comment list from the CommentItem list held in the
 * base adapter's items. Each item's type selects one of four row layouts. Rows that are
 * FeedCommentCell instances get the owning view's owner ID and callbacks before they are bound to
 * the item's data.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.feed.FeedCommentCell;
import com.selritra.mgassistant.view.feed.CommentItem;

class CommentAdapter extends BaseListAdapter {
    final FloatFeedInfoView view;
    CommentAdapter(FloatFeedInfoView listener){
        this.view = listener;
    }
    public CommentItem getComment(final int position){
        // Returns null only when no list has been set; a position outside the list still reaches
        // get.
        return items==null?null:(CommentItem)items.get(position);
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so every item type has to fall within 0 to 3
        // to agree with getViewTypeCount.
        return getComment(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null){
            // Types 0, 1 and 2 have their own layouts. Any other type, such as the 3 that
            // PostListAppendCallback gives appended posts, keeps this default layout.
            int layout = R.layout.fragment_feed_header;
            switch (getItemViewType(position)){
                case 0:
                    layout = R.layout.fragment_feed_comment_header;
                    break;
                case 1:
                    layout = R.layout.fragment_feed_comment_view;
                    break;
                case 2:
                    layout = R.layout.fragment_feed_comment_normal_view;
                    break;
                default:
                    break;
            }
            convertView = View.inflate(view.getContext(), layout, null);
        }

        // A recycled view skips inflation, so the owner ID, callbacks and data are set again on
        // every call.
        if (convertView instanceof FeedCommentCell){
            ((FeedCommentCell) convertView).setOwnerID(view.feedInfo);

            ((FeedCommentCell) convertView).setOnImageClickListener(view.positionCallback);
            ((FeedCommentCell) convertView).setOnFirstCommentListener(view.actionCallback);
            ((CellBindable) convertView).bind(getComment(position).data, position, this);
        }



        return convertView;
    }

}
