/*
 * Shows one subscription toggle row for a ListItem: the app name, its icon loaded through
 * ImageLoader with a default image, and a switch button whose selected state follows the item's
 * selected flag. The cell listens to its own button, so onClick can update the button, the item
 * and the subscription without going through the adapter.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ListItem;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FloatSettingCell extends RelativeLayout implements View.OnClickListener, CellBindable {

    private Button switchButton;
    private TextView titleView;
    private ImageView icon;

    /**
     * Public and set by bind. onClick reads and writes through it, so it always holds the last
     * ListItem bound to this row.
     */
    public ListItem settingItem = null;

    public FloatSettingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.detail_icon);
        titleView = (TextView) findViewById(R.id.setting_title);
        switchButton = (Button) findViewById(R.id.switch_button);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data instanceof ListItem) {
            settingItem = (ListItem) data;
            // Read from the item on every bind, so a recycled row does not keep the previous row's
            // switch state.
            switchButton.setSelected(settingItem.selected);
            titleView.setText(settingItem.data.appName);
            ImageRequest request = new ImageRequest(settingItem.data.appIcon, 2, 2);
            request.setDefaultImage(2130837861);
            ImageLoader.getInstance().display(request, icon);
        }
    }

    @Override
    public void onClick(View v) {
        // Flips the button, the list item and the subscription together, so a rebind shows the
        // same state. bind must have run first, or settingItem is null.
        boolean selected = switchButton.isSelected();
        switchButton.setSelected(!selected);
        settingItem.selected = !selected;
        settingItem.data.setSubscribed(!selected);
    }

}
