/*
 * Renders one cell of an image picker grid as either a camera entry or a gallery photo with a
 * selection mark. setSize applies a width and height to the image view and keeps them, and bind
 * later passes the same values to ItemImageLoader as the load size. setSize should therefore run
 * before bind, or the load size is zero by zero. onFinishInflate must run first, since setSize and
 * bind use the views it looks up.
 */
package com.selritra.mgassistant.ui.cell.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ItemImageLoader;

public class PickImageCell extends RelativeLayout implements CellBindable {

	ImageView image;
	private ImageView selectMark;

	private int width;
	private int height;

	public PickImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		ViewGroup.LayoutParams param = image.getLayoutParams();
		param.width = width;
		param.height = height;
		image.setLayoutParams(param);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		// There is no null check: the tag must be a non-null ImageItem.
		ImageItem item = (ImageItem) tag;
		// Type 1 hides the mark and shows the camera drawable centred on a fixed background
		// colour; every other type loads the file at item.getPath().
		if (item.getType() == 1) {
			// 拍照
			selectMark.setVisibility(View.GONE);
			image.setBackgroundColor(Color.parseColor("#242d34"));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			image.setImageResource(R.drawable.selector_camera);

		} else {
			// 相册
			image.setBackgroundDrawable(null);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// 设置图片
			ItemImageLoader.getInstance().load(image, item.getPath(), width, height,
					new MediaLoadCallback(this, item));

			if (item.isBadgeVisible()) {
				selectMark.setVisibility(View.VISIBLE);
			} else {
				selectMark.setVisibility(View.GONE);
			}

			// The mark's drawable follows isSelected even when isBadgeVisible has hidden the mark.
			selectMark.setImageResource(item.isSelected() ? R.drawable.img_selected
					: R.drawable.img_unselect);

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (ImageView) findViewById(R.id.ic_splash);
		selectMark = (ImageView) findViewById(R.id.select_mark);
	}

}
