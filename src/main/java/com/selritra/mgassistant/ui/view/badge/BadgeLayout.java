/*
 * Rebuilds a horizontal row of small badge icons on each setBadgeData call, and opens a
 * BadgeDialog for a badge passed to showBadgeDialog. The row is wiped first, so null or empty data
 * leaves it empty.
 */
package com.selritra.mgassistant.ui.view.badge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.BadgeDialog;
import com.selritra.service.model.BadgeData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.Iterator;
import java.util.List;

/**
 * 徽章墙布局
 * 主要功用就是根据传入的徽章数据，实时构建UI界面
 *
 */
public class BadgeLayout extends LinearLayout
{
    public BadgeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout();
    }
    
    private void initLayout()
    {
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    public void showBadgeDialog(BadgeData data)
    {
        if (data != null)
        {
            // The dialog gets the shared title and an OK button whose listener is given this
            // layout, and touching outside it dismisses it.
            BadgeDialog dialog = new BadgeDialog(getContext(), data);
            dialog.setTitle(AppBootstrap.getResourceString(R.string.dialog_title));
            dialog.setConfirmButton(AppBootstrap.getResourceString(R.string.dialog_ok), new BadgeDialogCancelListener(this));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }
    
    public void setBadgeData(List data)
    {
        removeAllViews();
        if (data != null && data.size() > 0)
        {
            for (Iterator iterator = data.iterator(); iterator.hasNext();)
            {
                BadgeData badgeData = (BadgeData) iterator.next();
                // Inflating without a parent means the cell's root layout attributes are not
                // applied; addView then uses this layout's default params.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_badge_item , null);
                ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
                
                ImageRequest request = new ImageRequest(badgeData.smallIconUrl);
                request.setDefaultImage(R.drawable.cell_image_default_icon);
                ImageLoader.getInstance().loadImage(request, iconView);
                
                // Icons become clickable only when the context is an Activity, since
                // showBadgeDialog builds its dialog from this context; each clickable icon carries
                // its BadgeData as its tag.
                if (getContext() instanceof Activity)
                {
                	iconView.setTag(badgeData);
                	iconView.setOnClickListener(new BadgeImageClickListener(this));
                }
                addView(view);
            }
        }
    }
}
