/*
 * Renders one search-result game row. onFinishInflate caches the child views once. bind then fills
 * them from a GameInfo: it loads the icon with a default image, shows the name, label and size,
 * and shows the score both as text and on a round progress bar.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GameInfo;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.RoundProgressBar;
import com.selritra.ui.roundimg.RoundedImageView;

/**
 * 
* @description 搜索游戏Cell
 *
 */
public class GameSearchCell extends RelativeLayout implements CellBindable {

    /**
     * The item from the last non-null bind. A null bind keeps the earlier one.
     */
    private GameInfo game;

    private RoundedImageView icon;

    private RoundProgressBar progressBar;

    private TextView scoreView;

    private TextView titleView;

    private TextView tagView;

    private TextView sizeView;

    public GameSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object obj, int index, BaseAdapter adapter) {
        // A null item changes nothing, so a reused cell goes on showing the previous row.
        if (obj != null) {
            // Throws ClassCastException if the item is not a GameInfo.
            game = (GameInfo) obj;
            ImageRequest request = new ImageRequest(game.iconUrl);
            request.setDefaultImage(R.drawable.bg_default_4);
            ImageLoader.getInstance().load(request,icon);
            // The bar takes the score times ten, and the cast cuts off any fraction. A score of
            // 8.5 gives 85, and 7.96 gives 79.
            progressBar.setProgress((int) (game.score * 10.0));
            // The text shows the score unscaled, so 8.5 appears as "8.5" while the bar is at 85.
            scoreView.setText(String.valueOf(game.score));
            titleView.setText(game.name);
            tagView.setText(game.label);
            sizeView.setText(game.size);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Lookups run once after inflation, and bind needs every one of them.
        super.onFinishInflate();
        icon = (RoundedImageView) findViewById(R.id.iv_game);
        progressBar = (RoundProgressBar) findViewById(2131099828);
        scoreView = (TextView) findViewById(R.id.tv_score);
        titleView = (TextView) findViewById(R.id.tv_title);
        tagView = (TextView) findViewById(R.id.tv_label1);
        sizeView = (TextView) findViewById(2131099755);
    }
}
