/*
 * Binds an ArticleData to a list row showing a cover image, title, relative publish date, summary,
 * and either a tag or a type icon. The adapter calls bind after onFinishInflate has looked up the
 * child views. For mediaType 1, bind hides the icon and shows the tag only when the tag has text.
 * For mediaType 3, it shows the icon and hides the tag.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ArticleData;
import com.selritra.util.DateUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.DynamicTagView;
import com.selritra.widget.RatioImageView;

public class ArticleListCell extends RelativeLayout implements CellBindable {
	private RatioImageView coverImage;
	private ImageView typeIcon;
	private DynamicTagView tagView;
	private TextView titleText;
	private TextView summaryText;
	private TextView dateText;

	private ArticleData article;

	public ArticleListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		
		article = (ArticleData)data;
		ImageRequest request = new ImageRequest(article.coverUrl, 9, 2);
		request.setDefaultImage(R.drawable.default_placeholder_rectangle);
		ImageLoader.getInstance().display(request, coverImage);
		// The title must be non-null, since toString().trim() throws on null. Leading and trailing
		// whitespace is dropped before StringUtil.formatText runs.
		titleText.setText(StringUtil.formatText(article.title.toString().trim()));
		// publishTime is treated as seconds. Multiplying by 1000L in long arithmetic gives
		// milliseconds without int overflow: 1500000000 becomes 1500000000000.
		dateText.setText(DateUtil.formatRelativeTime(article.publishTime * 1000L));
		// The regex \s removes every whitespace character, including inner spaces and line breaks,
		// so the summary becomes one unbroken run of text.
		summaryText.setText(StringUtil.formatText(article.summary.toString().replaceAll("\\s", "")));
		
		// Any other mediaType leaves the icon and tag as the previous row set them.
		if(article.mediaType == 1){
			typeIcon.setVisibility(View.GONE);
			if (StringUtil.isEmpty(article.tag)) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
				tagView.setTagText(article.tag);
			}
		} else if(article.mediaType == 3){
			typeIcon.setVisibility(View.VISIBLE);
			tagView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		coverImage = (RatioImageView) findViewById(R.id.coverImage);
		typeIcon = (ImageView)findViewById(R.id.type);
		titleText = (TextView) findViewById(R.id.articleTitle);
		summaryText = (TextView) findViewById(R.id.summary);
		dateText = (TextView) findViewById(R.id.date);
		tagView = (DynamicTagView)findViewById(R.id.dynamicTagCell);
	}

}
