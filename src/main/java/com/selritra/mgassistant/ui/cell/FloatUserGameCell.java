/*
 * Shows one game as a square icon with its name. The icon is sized so four fit across the screen's
 * height in landscape or its width in portrait, after a fixed margin.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FloatUserGameCell extends LinearLayout implements CellBindable {

    private TextView nameView;
    private RoundedImageView avatarView;

    private AppInfo2 gameItem;

    public FloatUserGameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (RoundedImageView) findViewById(R.id.game_icon);
        nameView = (TextView) findViewById(R.id.game_name);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data != null) {
            gameItem = (AppInfo2) data;
            int size = 0;
            // The icon side is (screen side minus 109 dp in pixels) divided by 4, using integer
            // division. For example, a 1080 px side with 109 dp coming to 327 px gives (1080 −
            // 327) / 4 = 188 px. Any other orientation value leaves the screen side at 0 before
            // the subtraction.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
                size = getResources().getDisplayMetrics().heightPixels;
            }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                size = getResources().getDisplayMetrics().widthPixels;
            }
            size = (size - DensityUtil.dip2px(109.0F, getContext())) / 4;
            // New params are set on every bind, so rows that bind after a rotation get the new
            // size.
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(size,size);
            avatarView.setLayoutParams(param);
            ImageRequest request = new ImageRequest(gameItem.appIcon, 2, 2);
            request.setDefaultImage(2130837861);
            ImageLoader.getInstance().display(request, avatarView);
            nameView.setText(gameItem.appName);
        }
    }
}
