/*
 * Renders one menu row from an AppButton: its title, an icon picked by type that changes when the
 * row is selected, a divider shown for news, and a status icon. The adapter calls bind for each
 * row. Bind stores the item, then runs refreshIcon and updateTopMargin, and both read the stored
 * item and the selected and screenOrientation fields. So setSelected and setScreenOrientation only
 * show on the next bind. Bind also reads and clears the static GameManager.isLoaded flag, so only
 * the first bind with tip text after the flag is set posts the tip event.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppButton;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FloatExpendCell extends RelativeLayout implements CellBindable {

    /**
     * Set through setSelected. refreshIcon uses it to pick the title color, whether the status
     * icon shows, and the icon variant.
     */
    private boolean selected = false;
    private TextView titleView;
    private View divider;
    private ImageView icon;
    private ImageView statusIcon;
    private AppButton expendItem;
    private BaseAdapter adapter;

    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, so updateTopMargin uses the
     * portrait margin until setScreenOrientation is called.
     */
    private int screenOrientation = 1;

    public FloatExpendCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.expend_title);
        statusIcon = (ImageView) findViewById(R.id.pot);
        divider = findViewById(R.id.extraView);
        // Shown once after inflation. Each bind then sets it again, because refreshIcon hides it
        // for unselected rows.
        statusIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        // Any other data type leaves the row as it was last bound.
        if (data instanceof AppButton) {
            this.adapter = adapter;
            expendItem = (AppButton) data;
            if (expendItem.hasNews) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            titleView.setText(expendItem.name);

            refreshIcon();
            updateTopMargin();
            // isLoaded is shared by every row. Clearing it here means only one row shows the tip
            // marker and posts the event, which carries its list position and the tip, until the
            // flag is set again.
            if(GameManager.isLoaded) {
                if (expendItem.tip != null && HtmlEntities.isEmptyOrNull(expendItem.tip.text) == false) {
                    GameManager.isLoaded = false;
                    divider.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(2130837939);
                    EventBus.getInstance().postEvent(12296, position, 0, expendItem.tip);
                }
            }
            else {
                // When isLoaded is false the status icon gets this image. When it is true but the
                // item has no tip text, neither branch runs, and the status image stays as the
                // previous bind left it.
                statusIcon.setImageResource(2130837949);
            }
        }
    }

    /**
     * Does nothing until bind has stored an item. The starting image is kept for types that assign
     * none: type 5 in both states, and type 7 when selected. Type 8 and any type not listed fall
     * to the default case.
     */
    private void refreshIcon() {
        if (expendItem != null) {
            int imgResource = 2130837928;
            int colorId = 0;
            if (selected) {
                colorId = 2131165204;
                statusIcon.setVisibility(View.VISIBLE);
                switch (expendItem.type) {
                    case 0:
                        imgResource = 2130837924;
                        break;
                    case 1:
                        imgResource = 2130837926;
                        break;
                    case 2:
                        imgResource = 2130837930;
                        break;
                    case 3:
                        imgResource = 2130837934;
                        break;
                    case 4:
                        imgResource = 2130837936;
                        break;
                    case 5:
                        break;
                    case 6:
                        imgResource = 2130837932;
                        break;
                    case 7:
                        break;
                    case 9:
                        imgResource = 2130837938;
                        break;
                    default:
                        imgResource = 2130837924;
                        break;
                }
            } else {
                colorId = 2131165184;
                statusIcon.setVisibility(View.INVISIBLE);
                switch (expendItem.type) {
                    case 0:
                        imgResource = 2130837923;
                        break;
                    case 1:
                        imgResource = 2130837925;
                        break;
                    case 2:
                        imgResource = 2130837929;
                        break;
                    case 3:
                        imgResource = 2130837933;
                        break;
                    case 4:
                        imgResource = 2130837935;
                        break;
                    case 5:
                        break;
                    case 6:
                        imgResource = 2130837931;
                        break;
                    case 7:
                        imgResource = 2130837927;
                        break;
                    case 9:
                        imgResource = 2130837937;
                        break;
                    default:
                        imgResource = 2130837923;
                        break;
                }
            }
            titleView.setTextColor(getResources().getColor(colorId));
            // Type 0 always uses the bundled image. Other types with a non-empty icon URL load
            // that URL, with the bundled image set as the request's default.
            if(HtmlEntities.isEmptyOrNull(expendItem.icon) || expendItem.type == 0) {
                icon.setImageDrawable(getResources().getDrawable(imgResource));
            }
            else {
                ImageRequest request = new ImageRequest(expendItem.icon);
                request.setDefaultImage(imgResource);
                ImageLoader.getInstance().display(request, icon);
            }
        }
    }

    /**
     * Only stores the flag for refreshIcon, so it shows on the next bind. The View's own
     * selected state is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * The cast requires the status icon's layout params to be LinearLayout params, or it throws
     * ClassCastException. Landscape gets a 4 dp top margin and portrait gets 9 dp. Any other
     * orientation value keeps the current margin. Setting the params back makes the view lay out
     * again with the new margin.
     */
    private void updateTopMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusIcon.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.topMargin = DensityUtil.dip2px(4.0F, getContext());
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.topMargin = DensityUtil.dip2px(9.0F, getContext());
        }
        statusIcon.setLayoutParams(layoutParams);
    }
}
