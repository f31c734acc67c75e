/*
 * Displays one badge with its icon, league logo, name, description and an obtained or not-obtained
 * look. Child views are looked up once in onFinishInflate, and bind fills them from the BadgeData
 * a list adapter passes in. Taps on the icon reach the listener given to setBadgeIconOnClick only
 * for obtained badges.
 */
package com.selritra.mgassistant.ui.view.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.BadgeData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 徽章墙中的单个徽章项目
 */
public class BadgeCell extends LinearLayout implements OnClickListener, CellBindable
{
    private View backgroundView;
    public ImageView iconView;
    
    private LinearLayout extraLayout;
    private ImageView logoView;
    private TextView nameView;
    private TextView descView;
    private ImageView statusIcon;
    
    BadgeData badgeData;
    BadgeClickListener clickListener;
    
    public BadgeCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public void bindViews()
    {
        backgroundView = findViewById(R.id.ll_content);
        iconView = (ImageView) findViewById(R.id.iv_badge_icon);
        
        extraLayout = (LinearLayout) findViewById(R.id.ll_extra);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        nameView = (TextView) findViewById(R.id.txt_league_name);
        descView = (TextView) findViewById(R.id.txt_badge_desc);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
    }
    
    @Override
    public void bind(Object obj, int position, BaseAdapter adapter)
    {
        // A null item leaves every view and badgeData as they were, so a reused cell keeps showing
        // its previous badge.
        if (obj != null)
        {
            badgeData = (BadgeData) obj;
            nameView.setText(badgeData.name);
            descView.setText(badgeData.desc);
            
            // The icon and the logo each get their own request and their own default drawable.
            ImageRequest request = new ImageRequest(badgeData.iconUrl);
            request.setDefaultImage(R.drawable.cell_image_default_icon);
            ImageLoader.getInstance().loadImage(request, iconView);
            
            request = new ImageRequest(badgeData.logoUrl);
            request.setDefaultImage(R.drawable.cell_league_logo_default_icon);
            ImageLoader.getInstance().loadImage(request, logoView);
            
            // Obtained badges hide the status icon and use the selected background and text color;
            // others show the status icon with the unselected pair.
            if (badgeData.obtained)
            {
            	statusIcon.setVisibility(View.GONE);
                descView.setTextColor(0xff6285cc);
                backgroundView.setBackgroundResource(R.drawable.badge_bg_selected);
            }
            else
            {
            	statusIcon.setVisibility(View.VISIBLE);
                descView.setTextColor(0xff797979);
                backgroundView.setBackgroundResource(R.drawable.badge_bg_unselected);
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Taps are ignored for badges that are not obtained, before any bind, and when no listener
        // is set.
        if (badgeData != null && badgeData.obtained == true)
        {
            if (clickListener != null)
            {
                clickListener.onBadgeIconClick(badgeData, this);
            }
        }
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        bindViews();
        // Only the badge icon is clickable, and its listener is attached once here rather than on
        // each bind.
        iconView.setOnClickListener(this);
    }
    
    public void setBadgeIconOnClick(BadgeClickListener listener)
    {
        this.clickListener = listener;
    }
}
