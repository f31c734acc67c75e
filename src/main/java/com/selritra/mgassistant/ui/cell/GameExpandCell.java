/*
 * Shows one expand-menu row from an AppButton: its title, a check view for news, and, for types 0
 * to 7, a fixed text color with a per-type icon.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AppButton;

public class GameExpandCell extends RelativeLayout implements CellBindable {

    private TextView titleView;
    private View dividerView;
    private View checkView;
    /**
     * Read in pixels from a dimension resource when the layout is inflated.
     */
    private int textSize = 0;
    private ImageView icon;

    public GameExpandCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        checkView = findViewById(R.id.check);
        dividerView = findViewById(R.id.divider);
        textSize = getResources().getDimensionPixelSize(2131427339);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        // Unchecked cast: data must be an AppButton, or bind throws ClassCastException.
        AppButton item = (AppButton) data;
        titleView.setText(item.name);
        if (item.hasNews) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
        // Every listed type sets the same color, and types 5 and 7 share an icon. Types outside 0
        // to 7 match no case, so a recycled row keeps the color and icon of its previous item.
        switch (item.type) {
            case 0:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837810);
                break;
            case 1:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837811);
                break;
            case 2:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837813);
                break;
            case 3:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837815);
                break;
            case 4:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837816);
                break;
            case 5:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837812);
                break;
            case 6:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837814);
                break;
            case 7:
                titleView.setTextColor(getResources().getColor(2131165213));
                icon.setImageResource(2130837812);
                break;

        }
    }
}
