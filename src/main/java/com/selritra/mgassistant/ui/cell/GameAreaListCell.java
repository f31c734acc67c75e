/*
 * Shows one game area row: icon, name, latest feed title, an optional badge, a follower count and
 * a gift count. Each count has a left drawable chosen by the item's state. Bind keeps the last
 * Community in areaItem and clears it for other data.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Community;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GameAreaListCell extends RelativeLayout implements CellBindable {

    private RoundedImageView avatarView;
    private TextView nameView;
    private LinearLayout infoLayout;
    private TextView levelView;
    private TextView scoreView;
    private TextView descView;
    private ImageView badgeView;

    Community areaItem;

    public GameAreaListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void bindViews(){
        avatarView = (RoundedImageView) findViewById(R.id.area_icon);
        nameView = (TextView) findViewById(R.id.area_name);
        infoLayout = (LinearLayout) findViewById(R.id.layout_info);
        levelView = (TextView) findViewById(R.id.level);
        scoreView = (TextView) findViewById(R.id.score);
        descView = (TextView) findViewById(R.id.desc);
        badgeView = (ImageView) findViewById(R.id.badge);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if(data != null && (data instanceof Community)) {
            areaItem = (Community) data;
            ImageRequest request = new ImageRequest(areaItem.icon);
            request.setDefaultImage(2130837861);
            ImageLoader.getInstance().display(request, avatarView);
            nameView.setText(areaItem.name);
            descView.setText(areaItem.feedTitle);
            // recommended takes priority over hot, so an area with both set to 1 shows the
            // recommended badge. If neither is 1, the badge is hidden.
            if(areaItem.recommended == 1){
                badgeView.setImageResource(2130837954);
                badgeView.setVisibility(View.VISIBLE);
            }else if(areaItem.hot == 1){
                badgeView.setImageResource(2130837953);
                badgeView.setVisibility(View.VISIBLE);
            }else {
                badgeView.setVisibility(View.GONE);
            }
            // This count's drawable depends on the visible flag, not on the number.
            levelView.setText(areaItem.followNum + "");
            if(!areaItem.visible){
                levelView.setCompoundDrawablesWithIntrinsicBounds(2130837959, 0, 0, 0);
            }else{
                levelView.setCompoundDrawablesWithIntrinsicBounds(2130837958, 0, 0, 0);
            }
            scoreView.setText(areaItem.giftNum + "");
            // A gift count of zero or less gets the second drawable.
            if(areaItem.giftNum > 0){
                scoreView.setCompoundDrawablesWithIntrinsicBounds(2130837956, 0, 0, 0);
            }else{
                scoreView.setCompoundDrawablesWithIntrinsicBounds(2130837957, 0, 0, 0);
            }
        }else{
            // Only the field is cleared. The views keep whatever the row showed last.
            areaItem = null;
        }
    }
}
