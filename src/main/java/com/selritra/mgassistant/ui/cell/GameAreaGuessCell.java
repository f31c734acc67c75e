/*
 * Shows a suggested game area's icon and name, a checked or unchecked image, and a follower count
 * shortened to thousands.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AreaSummary;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.math.BigDecimal;

public class GameAreaGuessCell extends RelativeLayout implements CellBindable {

    private RoundedImageView avatarView;
    private TextView nameView;
    private ImageView iconView;
    private TextView countView;

    public GameAreaGuessCell(Context context, AttributeSet attrs) {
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
        iconView = (ImageView) findViewById(R.id.follow_img);
        countView = (TextView) findViewById(R.id.follow_count);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        // Unchecked cast: data must be an AreaSummary, or bind throws ClassCastException.
        AreaSummary item = (AreaSummary) data;
        ImageRequest request = new ImageRequest(item.icon, 2, 2);
        request.setDefaultImage(2130837861);
        ImageLoader.getInstance().display(request, avatarView);
        nameView.setText(item.name);
        if(item.checked) {
            iconView.setImageResource(2130837960);
        } else {
            iconView.setImageResource(2130837961);
        }
        String countStr = item.followNum + "";
        // Counts up to 999 show as they are. Larger counts are divided by 1000 with valueOf at
        // scale 3, then rounded half up to one decimal, and a whole result drops the decimal. For
        // example, 1250 becomes 1.3 and shows "1.3K", while 2000 and 1999 both become 2.0 and show
        // "2K".
        if(item.followNum > 999){
            float num = item.followNum / 1000.0F;
            String format = "";
            BigDecimal floatNum = BigDecimal.valueOf(item.followNum, 3).setScale(1, BigDecimal.ROUND_HALF_UP);
            if(floatNum.floatValue() != floatNum.intValue()){
                format = floatNum.floatValue() + "K";
            }else{
                format = floatNum.intValue() + "K";
            }
            countStr = format;
        }
        countView.setText(countStr);
    }
}
