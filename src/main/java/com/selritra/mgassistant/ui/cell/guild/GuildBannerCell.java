/*
 * Header view that shows a guild's avatar, name and recruiting message. setBanner stores the guild
 * and fills the views. Passing null only clears the stored field and leaves the views showing the
 * last guild. The views are found in onFinishInflate, so setBanner has to come after inflation.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.GuildInfo;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildBannerCell extends RelativeLayout {
	
	private ImageView icon;
	private TextView titleText;
	private TextView subtitleText;

	public GuildBannerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GuildInfo banner;
	
	public void setBanner(GuildInfo banner) {
		if (banner == null) {
			this.banner = null;
		} else {
			this.banner = banner;

			ImageRequest req = new ImageRequest(banner.avatar,
					5, 2);
			req.setDefaultResId(2130837862);
			
			ImageLoader.getInstance().load(req, icon);
			
			titleText.setText(banner.name);
			subtitleText.setText(banner.recruitMsg);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		icon = (ImageView) findViewById(R.id.guild_icon_view);
		titleText = (TextView) findViewById(R.id.textview_title);
		subtitleText = (TextView) findViewById(R.id.textview_subtitle);
	}
}
