/*
 * A grid cell for picking images to upload. A type 1 item shows a fixed camera tile on a dark
 * background with no badge. Any other item loads its picture at the size last given to
 * setImageSize and shows a selected or unselected badge. setImageSize should run before bind;
 * otherwise width and height are still 0 when passed to the loader.
 */
package com.selritra.mgassistant.ui.cell.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ItemImageLoader;

/**
 * 上传图片格子
 */
public class PickImageCell extends RelativeLayout implements CellBindable{

	/**图片*/
	ImageView image;
	/**右下角状态*/
	private ImageView badge;
	

	private int width;
	
	private int height;
	
	public PickImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The size is kept for later loader calls and is also applied to the image view at once. The
	 * view must already be inflated for this to work.
	 */
	public void setImageSize(int w,int h){
		this.width = w;
		this.height = h;
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = w;
		params.height = h;
		image.setLayoutParams(params);
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// data must be a non-null ImageItem; unlike the other cells, there is no null check here.
		ImageItem item = (ImageItem)data;
		if(item.getType()==1){//固定为拍摄图片
			badge.setVisibility(GONE);
			image.setBackgroundColor(Color.parseColor("#242424"));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			image.setImageResource(R.drawable.ic_camera);
		}else{
			// The background and scale type are reset because a reused cell may last have shown
			// the camera tile.
			image.setBackgroundDrawable(null);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The callback captures this item, so a late result for a different path clears the
			// image instead of showing it.
			ItemImageLoader.getInstance().load(image, item.getPath(), this.width, this.height, new PickImageCallback(this, item));
			if(item.isBadgeVisible()){
				badge.setVisibility(VISIBLE);
			}else{
				badge.setVisibility(GONE);
			}
			// The badge drawable is updated to match the selection state even when the badge is
			// hidden.
			badge.setImageResource(item.isSelected()?R.drawable.img_select:R.drawable.img_unselect);
		}
	}

	//---------------------- UI Handler ----------------------//
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (ImageView) findViewById(R.id.imageOriginalImage);
		badge = (ImageView) findViewById(R.id.imagePickBadge);
	}

}
