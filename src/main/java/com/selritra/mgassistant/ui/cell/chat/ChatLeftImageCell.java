/*
 * An incoming image bubble. After ChatBaseCell sets up the header, the image at the URL held in
 * the message content is loaded into the photo view, with a placeholder until it arrives. Tapping
 * the photo opens a BigPhotoDialog for the message when the cell lives in an Activity. Otherwise
 * the tap is passed to the photo click listener, if one is set.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.BigPhotoDialog;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.lorralix.view.manager.ViewParam;

public class ChatLeftImageCell extends ChatBaseCell implements View.OnClickListener {

	private View bubbleView;
	private TextView nameText;
	private ImageView imageView;
	private View sendStatusView;
	private OnPhotoClickListener photoClickListener;
	
	private int imageSize;
	private int imageSizeCopy;
	
	public ChatLeftImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		
		// For this cell the message content is the image URL. The message field is set by
		// super.bind above.
		ImageRequest request = new ImageRequest(message.content, 4, 2);
    	request.setScaleType(1);
    	request.setPlaceholder(R.drawable.img_room_pic_default);
		ImageLoader.getInstance().display(request, imageView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 75 dp converted to pixels, for example 150 at density 2. The copy holds the same value.
		imageSize = (int)(75 *getResources().getDisplayMetrics().density);
		imageSizeCopy = imageSize;
		imageView = (ImageView)findViewById(R.id.photo);
		bubbleView = findViewById(R.id.photo_frame);
		nameText = (TextView)findViewById(R.id.photo_label);
		sendStatusView = findViewById(R.id.photo_bubble);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A dialog window needs an Activity context, so any other context falls back to the
		// listener.
		if (getContext() instanceof Activity) {
			BigPhotoDialog dlg = new BigPhotoDialog(getContext());
			ViewParam param = new ViewParam();
			param.data = message;
			dlg.setParam(param);
			dlg.show();
		} else {
			// With no listener set, a tap outside an Activity does nothing.
			if (photoClickListener != null) {
				photoClickListener.onPhotoClick(message);
			}
		}
	}
	
	public void setOnPhotoClickListener(OnPhotoClickListener l) {
		photoClickListener = l;
	}
}
