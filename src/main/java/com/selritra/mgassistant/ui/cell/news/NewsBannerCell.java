/*
 * Shows one news article as a banner: title, summary text, and a cover image that opens the
 * article when tapped. bind stores the article on the image as its tag, and the click listener
 * reads it back from there.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ArticleData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RatioImageView;

import org.lorralix.view.manager.ViewStackManager;

/**
 * 新闻资讯的banner
 */
public class NewsBannerCell extends LinearLayout implements CellBindable {
	private RatioImageView bannerImage;
	private TextView titleText;
	private TextView summaryText;
	private TextView dateText;
	
	private ArticleData article;

	public NewsBannerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		
		article = (ArticleData)data;
		titleText.setText(article.title);
		summaryText.setText(article.summary);
		ImageRequest request = new ImageRequest(article.coverUrl, 5, 3);
		request.setDefaultImage(R.drawable.default_placeholder_banner);
		ImageLoader.getInstance().display(request, bannerImage);
		// The click handler reads this tag, so it opens the article from the latest bind.
		bannerImage.setTag(article);
		// A new listener is set on each bind and replaces the previous one.
		bannerImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				ArticleData data = (ArticleData)view.getTag();
				AppLinkOpener.openArticle((ViewStackManager)getContext(), data);				
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bannerImage = (RatioImageView) findViewById(R.id.bannerImage);
		titleText = (TextView) findViewById(R.id.title);
		// summaryText is looked up by the id date.
		summaryText = (TextView) findViewById(R.id.date);
		dateText = (TextView) findViewById(R.id.bannerDate);
	}
}
