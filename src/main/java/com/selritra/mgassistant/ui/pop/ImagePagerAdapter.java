/*
 * Feeds a ViewPager with one image cell per entry of the images list, caching each cell by page
 * position. instantiateItem reuses a cached cell or inflates a new one, binds the image for that
 * position and adds the cell to the container. destroyItem takes the view out, drops the cell from
 * the cache and releases its image. The page key returned to the pager is the cell view itself, so
 * isViewFromObject is an identity check.
 */
package com.selritra.mgassistant.ui.pop;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.OriginalImageCell;

import java.util.ArrayList;
import java.util.HashMap;

class ImagePagerAdapter extends PagerAdapter {
	final ImagePreviewPopup parent;
	public ArrayList images;
	
	private HashMap cellCache;
	
	public ImagePagerAdapter(ImagePreviewPopup parent, ArrayList images){
		this.parent = parent;
		this.images = images;
		cellCache = new HashMap();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object instanceof View){
			container.removeView((View)object);
		}
		
		// Removing the entry here means a page that comes back later gets a freshly inflated cell.
		OriginalImageCell cell = (OriginalImageCell)cellCache.remove(position);
		if(cell != null){
			cell.releaseImage();
		}
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		OriginalImageCell cell;
		
		if(cellCache.containsKey(position)){
			cell = (OriginalImageCell)cellCache.get(position);
		} else {
			cell = (OriginalImageCell)LayoutInflater.from(AppBootstrap.application)
							.inflate(R.layout.image_preview_cell, null);
			cellCache.put(position, cell);
		}
		
		cell.bind(images.get(position), position, null);
		
		if(container.indexOfChild(cell) == -1){
			container.addView(cell, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return cell;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
