/*
 * Handles the server reply to recommending a feed in a FeedRecommendCell. It clears the cell's
 * likeRequesting flag on every reply. Status 0 marks the feed recommended, adds one to its count
 * and refreshes the icon and count text; on the first such success it also shows a tip dialog.
 * Status 1011 only sets the recommended flag.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.Gravity;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class RecommendPraiseCallback extends ApiCallback {
    final FeedRecommendCell cell;

    RecommendPraiseCallback(FeedRecommendCell cell) {
        super();
        this.cell = cell;
    }

    @Override
    public boolean onResponse(JSONObject json, int status, String msg, int code, boolean cancel) {
        cell.likeRequesting = false;
        if (status == 0) {
            cell.feed.isRecommend = true;
            cell.feed.recommends++;
            if (cell.feed.isRecommend) {
                cell.likeIcon.setImageResource(R.drawable.feed_detail_support);
            } else {
                cell.likeIcon.setImageResource(R.drawable.feed_detail_unsupport);
            }
            cell.likeCountText.setText(String.valueOf(cell.feed.recommends));
            // The first_praise setting reads 0 until it is set here. It is written and committed
            // before the dialog shows, so the tip appears only once across later replies.
            if (SettingsStore.getInstance().getInt2("first_praise", 0) == 0) {
                SettingsStore.getInstance().putInt("first_praise", 1);
                SettingsStore.getInstance().commit();

                TipDialog dialog = new TipDialog(cell.getContext());
                dialog.setTitle(AppBootstrap.getResourceString(R.string.first_praise_title));
                dialog.setMessage(AppBootstrap.getResourceString(R.string.first_praise));
                dialog.setGravity(Gravity.CENTER);
                // The dialog's button goes to PraiseTipListener, which pushes the ConvertView page
                // and needs a BaseActivity context.
                dialog.setButton(AppBootstrap.getResourceString(R.string.first_praise_button), new PraiseTipListener(this));
                dialog.show();
            }
        } else if (status == 1011) {
            // Status 1011 sets the flag but leaves the count and icon unchanged.
            cell.feed.isRecommend = true;
        }
        return false;
    }
}
