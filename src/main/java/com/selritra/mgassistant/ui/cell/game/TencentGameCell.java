/*
 * Renders one ranked game row. bind loads the icon with a default image and fills the title and
 * description. It tags the action view with the item and gives it a new click listener that holds
 * this cell, then styles the rank number by list position. Positions 0 to 2 get size 20 in orange,
 * every later position gets size 16 in layout_bk, and the number shown is the position plus one.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.TencentGameInfo;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

/**
 * @description 腾讯游戏Cell
 * 
 */
public class TencentGameCell extends RelativeLayout implements CellBindable {
    private RoundedImageView icon;
    private TextView rankView;
    private TextView titleView;
    private TextView descView;
    private TextView actionView;
    /**
     * The item from the last non-null bind. It is package-private, and a null bind leaves it
     * unchanged.
     */
    TencentGameInfo game;

    public TencentGameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object obj, int position, BaseAdapter adapter) {
        // A null item changes nothing, so a recycled row keeps its old texts, rank style and
        // listener.
        if (obj != null) {
            game = (TencentGameInfo) obj;
            ImageRequest request = new ImageRequest(game.iconUrl);
            request.setDefaultImage(R.drawable.bg_default_4);
            ImageLoader.getInstance().load(request,icon);
            titleView.setText(game.title);
            descView.setText(game.desc);
            // The tag is replaced on every bind, so it always holds the current row's item, and
            // the new listener replaces the previous one.
            actionView.setTag(game);
            actionView.setOnClickListener(new TencentGameClickListener(this));
            // Every branch sets both the size and the colour. A recycled cell that moves from a
            // top-three position to a lower one therefore loses the highlight instead of keeping
            // it.
            if (position == 0) {
                rankView.setTextSize(20);
                rankView.setTextColor(AppBootstrap.application.getResources().getColor(R.color.orange));
            } else if (position == 1) {
                rankView.setTextSize(20);
                rankView.setTextColor(AppBootstrap.application.getResources().getColor(R.color.orange));
            } else if (position == 2) {
                rankView.setTextSize(20);
                rankView.setTextColor(AppBootstrap.application.getResources().getColor(R.color.orange));
            } else {
                rankView.setTextSize(16);
                rankView.setTextColor(AppBootstrap.application.getResources().getColor(R.color.layout_bk));
            }
            // Adding to the empty string turns the number into text: position 0 shows "1" and
            // position 9 shows "10".
            rankView.setText("" + (position + 1));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation, and bind needs all five views.
        icon = (RoundedImageView) findViewById(R.id.cv_rimg);
        rankView = (TextView) findViewById(R.id.tv_rank);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(2131099755);
        actionView = (TextView) findViewById(R.id.tv_download);
    }

}
