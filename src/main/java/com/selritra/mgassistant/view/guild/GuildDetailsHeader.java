/*
 * A header that shows one guild's cover, avatar, name, level, intro and counts. onFinishInflate
 * looks up the child views and must run before setGuild, which fills them from a GuildInfo. Both
 * images go through ImageLoader requests that have default drawables set.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.widget.RatioImageView;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildDetailsHeader extends RelativeLayout implements
		View.OnClickListener {

	RatioImageView coverImage;
	RoundedImageView avatar;
	TextView nameView;
	TextView levelView;
	TextView descView;
	TextView memberCountView;
	TextView rankView;
	TextView ratingView;
	TextView createTimeView;
	TextView detailLink;
	View divider;

	public GuildDetailsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registered on detailLink, but a tap does nothing here.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (RatioImageView) findViewById(R.id.iv_guild_des);
		avatar = (RoundedImageView) findViewById(R.id.iv_guild_logo);
		nameView = (TextView) findViewById(R.id.tv_guild_desc_name);
		levelView = (TextView) findViewById(R.id.tv_guild_des_level);
		descView = (TextView) findViewById(R.id.tv_guild_desc);
		memberCountView = (TextView) findViewById(R.id.tv_membercount);
		rankView = (TextView) findViewById(R.id.tv_rank);
		ratingView = (TextView) findViewById(R.id.tv_rating);
		createTimeView = (TextView) findViewById(R.id.tv_createtime);
		detailLink = (TextView) findViewById(R.id.tv_guild_showmore);
		detailLink.setOnClickListener(this);
		divider = findViewById(R.id.divider_guild_desc_bottom);

		// thinner avatar border on small screens
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screens 480 pixels wide or less, such as 480x800, get a border width of 3.0.
		if (metrics.widthPixels <= 480) {
			avatar.setBorderWidth(3.0F);
		}
	}

	public void setGuild(GuildInfo guild) {
		// A null guild leaves the header unchanged.
		if (guild == null) {
			return;
		}
		// Any exception while filling the views is printed and swallowed, so views after the
		// failing line keep their old content.
		try {
			ImageRequest coverRequest = new ImageRequest(
					guild.background, 5, 3);
			coverRequest.setDefaultImage(R.drawable.com_cm_ic_coverimage_default);
			ImageLoader.getInstance().displayImage(coverRequest, this.coverImage);
			ImageRequest imageRequest = new ImageRequest(guild.avatar);
			imageRequest.setDefaultImage(R.drawable.com_cm_guild_default_avatar);
			ImageLoader.getInstance().displayImage(imageRequest, this.avatar);
			nameView.setText(guild.name);
			// Shows the level as "LV " plus the number, e.g. level 7 gives "LV 7".
			levelView.setText("LV " + guild.level);
            // An empty or null intro clears the text instead of showing two bare quotes; any other
            // intro is wrapped in double quotes.
            if (HtmlEntities.isEmptyOrNull(guild.intro)) {
                descView.setText("");
            } else {
                descView.setText('\"' + guild.intro + '\"');
            }
			// Shows the prefix, then the current count over the upper count, e.g. 12 and 50 give
			// "12/50" after the prefix.
			memberCountView
					.setText(getContext().getString(R.string.guild_details_membercount)
							+ guild.memberCount + '/' + guild.upperCount);
			rankView.setText(getContext().getString(R.string.guild_details_rank) + guild.giftCount);
			ratingView.setText(getContext().getString(2131231366) + guild.guildId);
			createTimeView.setText(getContext().getString(2131231367) + guild.markCount);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
