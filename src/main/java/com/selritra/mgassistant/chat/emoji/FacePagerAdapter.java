/*
 * Turns a flat list of face drawables into pager pages, each a grid whose last cell is the delete
 * icon. Page views are built lazily on first request and then kept, so one inflated grid per page
 * lives as long as the adapter.
 */
package com.selritra.mgassistant.chat.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

import java.util.ArrayList;

/**
 * Splits FaceLayout's faces into pages of up to 17, each followed by the delete icon.
 */
class FacePagerAdapter extends PagerAdapter {
	final FaceLayout layout;
	private ArrayList<int[]> pages = new ArrayList<int[]>();
	private ArrayList<View> views = new ArrayList<View>();

	FacePagerAdapter(FaceLayout layout, int[] faceResIds) {
		this.layout = layout;
		// 40 faces give pages of 17, 17 and 6 faces, i.e. 18, 18 and 7 cells; an empty array gives
		// no pages.
		for (int start = 0; start < faceResIds.length; start += 17) {
			int n = Math.min(17, faceResIds.length - start);
			int[] page = new int[n + 1];
			System.arraycopy(faceResIds, start, page, 0, n);
			page[n] = R.drawable.drawable_7f02016e;
			pages.add(page);
			// The null placeholder keeps views index-aligned with pages until the page is first
			// built.
			views.add(null);
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if (view == null) {
			view = LayoutInflater.from(layout.getContext()).inflate(R.layout.chat_face_content, null);
			GridView grid = (GridView) view.findViewById(R.id.emoji_grid_view);
			grid.setAdapter(new FaceGridAdapter(position, pages.get(position)));
			// The listener is read from FaceLayout when the page is first built, not on later
			// reuse.
			grid.setOnItemClickListener(layout.itemClickListener);
			views.set(position, view);
		}
		// destroyItem leaves views in the container, so a reused page is added only when it is not
		// already a child.
		if (container.indexOfChild(view) == -1) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages are kept and reused by instantiateItem
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** One page of faces; its last cell is the delete icon and has no item. */
	class FaceGridAdapter extends BaseAdapter {
		private final int pageIndex;
		private final int[] resIds;

		FaceGridAdapter(int pageIndex, int[] resIds) {
			this.pageIndex = pageIndex;
			this.resIds = resIds;
		}

		@Override
		public int getCount() {
			return resIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Maps back to the face's overall index: page 2, cell 3 gives 37.
			return position == getCount() - 1 ? null : EmojiTable.getEmoji(17 * pageIndex + position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
					: new ImageView(layout.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(resIds[position]);
			return imageView;
		}
	}
}
