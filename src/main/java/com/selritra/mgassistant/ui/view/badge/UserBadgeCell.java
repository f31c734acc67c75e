/*
 * Shows one badge icon in a list cell, sized so four fit across the screen after 112dp are set
 * aside. onFinishInflate finds the icon. bind sizes it, loads its image and tags it with its
 * BadgeData, and showBadgeDialog opens a BadgeDialog with an OK button.
 */
package com.selritra.mgassistant.ui.view.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.dialog.BadgeDialog;
import com.selritra.service.model.BadgeData;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class UserBadgeCell extends LinearLayout implements CellBindable
{
    private ImageView iconView;
    
    private BadgeData badgeData;
    
    public UserBadgeCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public void showBadgeDialog(BadgeData data)
    {
        if (data != null)
        {
            BadgeDialog dialog = new BadgeDialog(getContext(), data);
            dialog.setTitle(AppBootstrap.getResourceString(R.string.dialog_title));
            dialog.setConfirmButton(AppBootstrap.getResourceString(R.string.dialog_ok), new UserBadgeDialogCancelListener(this));
            // Unlike the BadgeLayout dialog, this one does not set cancel on outside touch, so it
            // keeps the dialog's default.
            dialog.show();
        }
    }

    @Override
    public void bind(Object obj, int position, BaseAdapter adapter)
    {
        // A null item leaves the previous icon, size and tag in place on a reused cell.
        if (obj != null)
        {
            badgeData = (BadgeData) obj;
            
            // Each icon is square with side (screen width - 112dp) / 4. For example, 1080 px at
            // density 3.0 gives 1080 - 336 = 744, and 744 / 4 = 186 px; integer division drops any
            // remainder.
            int dimens = getResources().getDisplayMetrics().widthPixels;
            int padding = DensityUtil.dip2px(112.0F, getContext());
            dimens = dimens - padding;
            dimens = dimens / 4;
            iconView.setLayoutParams(new LinearLayout.LayoutParams(dimens, dimens));
            
            ImageRequest request = new ImageRequest(badgeData.iconUrl);
            request.setDefaultImage(R.drawable.cell_image_default_icon);
            ImageLoader.getInstance().loadImage(request, iconView);
            
            iconView.setTag(badgeData);
            iconView.setOnClickListener(new UserBadgeImageClickListener(this));
        }
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.iv_icon);
    }
}
