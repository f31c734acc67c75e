/*
 * Shows an article title above a horizontal strip of the article's photos. Each bind creates a
 * fresh HorizontalLayoutManager and PhotoAdapter for the RecyclerView and hides the previous and
 * next buttons. It also makes a tap on the title open the article through AppLinkOpener.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ArticleData;
import com.selritra.widget.HorizontalLayoutManager;

import org.lorralix.view.manager.ViewStackManager;

public class ArticlePhotoCell extends LinearLayout implements CellBindable {
	private TextView titleText;
	private RecyclerView photoList;
	private ImageButton prevButton;
	private ImageButton nextButton;
	
	ArticleData article;

	public ArticlePhotoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		
		article = (ArticleData)data;
		titleText.setText(article.title);
		
		// A new layout manager is built on every bind, because a RecyclerView layout manager can
		// be attached to only one RecyclerView. Setting it replaces the previous one.
		HorizontalLayoutManager layoutManager = new HorizontalLayoutManager(getContext());
		layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		photoList.setLayoutManager(layoutManager);
		
		// Besides the photo list, the adapter receives this cell and the whole article.
		PhotoAdapter photoAdapter = new PhotoAdapter(this, article,article.photos);
		photoList.setAdapter(photoAdapter);
		
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		
		titleText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Reads the field at click time, so the tap opens the article from the latest
				// bind.
				AppLinkOpener.openArticle((ViewStackManager)getContext(), article);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleText = (TextView)findViewById(R.id.photoTitle);
		photoList = (RecyclerView)findViewById(R.id.imageList);
		prevButton = (ImageButton)findViewById(R.id.prevBtn);
		nextButton = (ImageButton)findViewById(R.id.nextBtn);
	}
}
