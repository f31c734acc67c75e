/*
 * Binds one guild's data into a details header. onFinishInflate looks up the child views and
 * registers this view as click listener. setGuild stores the guild, fills the texts and loads
 * cover, logo and leader images through ImageLoader, then adds a pre-draw listener to the cover.
 * setFeedTopObj rebuilds the pinned rows from FeedTopInfo items. blurBackground draws a downscaled
 * region of a bitmap, blurs it and sets it as a view's background. The guild stored by setGuild is
 * read by onClick, which opens the leader's reply screen or a GuildDetailPage, or shows a toast
 * when the guild has no leader.
 */
package com.selritra.mgassistant.ui.view.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.widget.RatioImageView;
import com.selritra.service.model.FeedInfo;
import com.selritra.service.model.FeedTopInfo;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ReplyLauncher;
import com.selritra.util.BlurUtil;
import com.selritra.util.TextUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

import org.lorralix.view.manager.ViewController;
import org.lorralix.view.manager.ViewParam;

/**
 * 帮会详情头部
 * 
 */
public class GuildDetailsHeader extends RelativeLayout implements View.OnClickListener {

	/**
	 * 帮会信息
	 */
	private GuildInfo guild;


	/**
	 * 封面图
	 */
	RatioImageView coverImage;

	/**
	 * Logo
	 */
	RoundedImageView logoImage;

	/**
	 * 帮会名称
	 */
	TextView nameView;

	/**
	 * 等级
	 */
	TextView levelView;

	/**
	 * 成员数
	 */
	TextView memberCountView;

	/**
	 * 声望
	 */
	TextView fameView;

	/**
	 * 贡献度
	 */
	TextView scoreView;

	/**
	 * 排名
	 */
	TextView rankView;

	/**
	 * 申请按钮
	 */
	TextView applyView;

	/**
	 * 浏览次数
	 */
	private TextView visitCountView;

	/**
	 * 台头
	 */
	LinearLayout feedTopContainer;

	/**
	 * 帮主容器
	 */
	private LinearLayout leaderLayout;

	/**
	 * 创建时间
	 */
	private TextView creatorView;

	/**
	 * 帮主Logo
	 */
	private RoundedImageView leaderAvatar;

	/**
	 * 帮主名称
	 */
	private TextView leaderName;

	/**
	 * 公告
	 */
	private TextView announcementView;

	/**
	 * 帖子按钮
	 */
	private RelativeLayout feedLayout;

	/**
	 * 提示文字
	 */
	private TextView tipView;

	/**
	 * 公告
	 */
	private LinearLayout announcementLayout;

	/**
	 * 分隔线
	 */
	View divider;
	
	/**
	 * 台头LinearLayout
	 */
	private LinearLayout feedTopLayout;

	public GuildDetailsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 模糊背景
	 * 
	 * 
	 */
	final void blurCoverOnDraw() {
		// 当我们的View树被绘制时回调，可能会多次调用
		coverImage.getViewTreeObserver().addOnPreDrawListener(new CoverBlurListener(this));

	}

	@SuppressLint("NewApi")
	final void blurBackground(Bitmap bkg, View view) {
		// A factor of 8 turns a 720x400 view into a 90x50 bitmap. A measured width or height under
		// 8 casts to 0, and createBitmap rejects a zero size, so the view must already be
		// measured.
		float scaleFactor = 8;
		float radius = 5;
		Bitmap output = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Translating first, then scaling, maps bkg point (x, y) to ((x - left)/8, (y - top)/8).
		// The part of bkg under the view lands at the output's origin; with top 160, bkg row 160
		// becomes output row 0.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the sampling when the background is shrunk eightfold.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		// The radius applies to the small bitmap, so the blur looks about eight times wider once
		// the background is stretched back over the view.
		Bitmap bitmap = BlurUtil.blur(output, (int) radius, true);
		// setBackground only exists from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			view.setBackground(new BitmapDrawable(getResources(), bitmap));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guild_details_leadar_layout:
			// Both the leader and the feed clicks need a guild to have been set and a leaderCount
			// above zero. Otherwise they show the same toast.
			if (guild!=null && guild.leaderCount > 0) {
				// Casting the context requires the hosting context to implement ViewController.
				ReplyLauncher.launch((ViewController) getContext(), guild.leader);
			}else{
				ToastUtil.show(AppContext.getString(R.string.leader_not_exist));
			}
			break;
		case R.id.guild_details_feed_layout:
			if (guild!=null && guild.leaderCount > 0) {
				ViewParam param = new ViewParam();
				FeedInfo feed = new FeedInfo();
				feed.id = guild.feedId;
				feed.type = guild.viewCount;
				param.data = feed;
				// The page receives a FeedInfo holding the guild's feedId as data and the whole
				// guild as extra.
				param.extra = guild;
				((ViewController) getContext()).openPage(GuildDetailPage.class, param);

			}else{
				ToastUtil.show(AppContext.getString(R.string.leader_not_exist));
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (RatioImageView) findViewById(R.id.guild_details_header_cover);
		logoImage = (RoundedImageView) findViewById(R.id.user_face_big);
		nameView = (TextView) findViewById(R.id.user_name);
		levelView = (TextView) findViewById(R.id.guild_level);
		memberCountView = (TextView) findViewById(R.id.guild_member);
		fameView = (TextView) findViewById(R.id.guild_conference);
		scoreView = (TextView) findViewById(R.id.guild_score);
		rankView = (TextView) findViewById(R.id.guild_rank);
		applyView = (TextView) findViewById(R.id.guild_enroll);
		feedTopContainer = (LinearLayout) findViewById(R.id.guild_details_announcement_textview_layout);
		leaderLayout = (LinearLayout) findViewById(R.id.guild_details_leadar_layout);
		creatorView = (TextView) findViewById(R.id.create_date);
		leaderAvatar = (RoundedImageView) findViewById(R.id.guild_details_leadar_image);
		leaderName = (TextView) findViewById(R.id.guild_details_leadar_username);
		announcementLayout = (LinearLayout) findViewById(R.id.guild_details_announcement_layout);
		announcementView = (TextView) findViewById(R.id.guild_details_leadar_announcement);
		feedLayout = (RelativeLayout) findViewById(R.id.guild_details_feed_layout);
		tipView = (TextView) findViewById(R.id.guild_details_tip_textView);
		visitCountView = (TextView) findViewById(R.id.guild_details_visit);

		feedTopLayout=(LinearLayout) findViewById(R.id.guild_details_feed_top_layout);

		applyView.setOnClickListener(this);
		leaderLayout.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		divider = findViewById(R.id.title_divider);

		// Screens 480 px wide or narrower get a thinner 3 px logo border.
		if (getResources().getDisplayMetrics().widthPixels <= 480) {
			logoImage.setBorderWidth(3f);
		}

	}

	public void setFeedTopObj(List feedTopObjs){
		// A null or empty list only hides the layout and leaves any old rows inside it.
		if(feedTopObjs==null||feedTopObjs.size()==0){
			feedTopLayout.setVisibility(View.GONE);
			return;
		}
		// Old rows are removed first, so repeated calls replace the rows instead of appending to
		// them.
		feedTopLayout.removeAllViews();
		feedTopLayout.setVisibility(View.VISIBLE);
		for(int i = 0; i < feedTopObjs.size(); i++){
			// The try is per item, so an item that throws, such as one that is not a FeedTopInfo,
			// is skipped and later rows are still added.
			try{
			FeedTopInfo topInfo = (FeedTopInfo)feedTopObjs.get(i);
			View v = LayoutInflater.from(getContext()).inflate(R.layout.guild_details_feed_top_item, null);
			TextView titleTV = (TextView)v.findViewById(R.id.feed_top);
			titleTV.setText(topInfo.title);
			ImageView iv = (ImageView)v.findViewById(R.id.feed_top_category);
			// Type "5" gets the video icon and "1" the picture icon. Any other value, including
			// null, gets the topic icon.
			if("5".equals(topInfo.type)){
				iv.setImageResource(R.drawable.icon_group_video_tag_main_page);
			}else if("1".equals(topInfo.type)){
				iv.setImageResource(R.drawable.icon_group_picture_tag_main_page);
			}else{
				iv.setImageResource(R.drawable.icon_group_topic_tag_main_page);			
			}
			// Only the last row hides its horizontal line.
			if(i == feedTopObjs.size()-1){
				v.findViewById(R.id.horizontal_line).setVisibility(View.INVISIBLE);
			}
			// The tag carries the item, so the one shared listener can tell which row was clicked.
			v.setTag(topInfo);
			v.setOnClickListener(feedTopClickListener);
			feedTopLayout.addView(v);
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
	}

	/**
	 * 台头按钮点击监听器
	 */
	View.OnClickListener feedTopClickListener = new FeedTopClickListener(this);

	/**
	 * 设置帮会信息
	 * 
	 * @param guild
	 */
	public void setGuild(GuildInfo guild) {
		// A null guild returns at once, keeping the previous guild and every view unchanged.
		if (guild == null) {
			return;
		}

		// The guild is stored before binding, so onClick uses the new guild even if a later step
		// throws.
		this.guild = guild;

		// One try covers the whole bind. If a step throws, every later view keeps its old value.
		try {

			ImageRequest request = new ImageRequest(guild.backgroundUrl, 5, 3);
			request.setPlaceholder(R.drawable.bg_banner);
			request.setLoadListener(new CoverLoadListener(this));

			ImageLoader.getInstance().load(request, coverImage);

			// Binding a new guild adds another pre-draw listener to the cover.
			blurCoverOnDraw();

			ImageRequest iconRequest = new ImageRequest(guild.logoUrl);
			iconRequest.setPlaceholder(R.drawable.imagecell_default_logo);
			ImageLoader.getInstance().load(iconRequest, logoImage);

			nameView.setText(guild.name);

			levelView.setText("LV " + guild.level);
			memberCountView.setText(getContext().getString(R.string.member_count) + " " + guild.memberCount + "/"
					+ guild.memberLimit);

			fameView.setText(getContext().getString(R.string.guild_fame) + " " + guild.fame);

			scoreView.setText(getContext().getString(R.string.guild_contribution) + " " + guild.contribution);

			rankView.setText(getContext().getString(R.string.guild_rank) + " " + guild.rank);

			creatorView.setText(AppContext.getString(R.string.created_on) + " " + guild.foundedDate);

			// With no leader, the avatar and name keep whatever they showed before.
			if (guild.leader != null) {
				ImageRequest leaderRequest = new ImageRequest(guild.leader.avatarUrl);
				leaderRequest.setPlaceholder(R.drawable.account_avatar_default);
				ImageLoader.getInstance().load(leaderRequest, leaderAvatar);

				leaderName.setText(guild.leader.name);
			}

			// The announcement block is hidden whenever TextUtil.isEmpty reports the declaration
			// empty.
			if (TextUtil.isEmpty(guild.declaration)) {
				announcementLayout.setVisibility(View.GONE);
			} else {
				announcementLayout.setVisibility(View.VISIBLE);
				announcementView.setText(guild.declaration);
			}

			// The visit count is formatted into a string resource that takes viewCount as its
			// argument.
			visitCountView.setText(getResources().getString(R.string.guild_details_visit_format, guild.viewCount));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
