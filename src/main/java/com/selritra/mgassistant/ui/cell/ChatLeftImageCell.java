/*
 * Chat row for an image message. After ChatBaseCell.bind has stored the message, bind loads
 * message.content into the image view with a placeholder. Tapping the image opens a BigPhotoDialog
 * when the context is an Activity; otherwise it hands the message to the listener set through
 * setOnPhotoClickListener. The same Activity check chooses the frame background in
 * onFinishInflate.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.BigPhotoDialog;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ChatLeftImageCell extends ChatBaseCell implements View.OnClickListener {
	private TextView captionView;
	private ImageView image;
	private View imageFrame;
	private View background;
	private int thumbSize;
	private int maxThumbSize;
	private MessageActionListener photoListener;
	
	public ChatLeftImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		// message is the field set by super.bind. If that call returned early, the image request
		// uses the previously bound message.
		super.bind(obj, position, adapter);

		// 加载图片
		ImageRequest r = new ImageRequest(message.content,
				4, 2);
		r.setRadius(1);
		r.setPlaceholder(R.drawable.apply_pic_default);
		ImageLoader.getInstance().display(r, image);
	}

	@Override
	public void onClick(View v) {
		// In a non-Activity context the tap goes to photoListener instead, and it is dropped when
		// no listener is set.
		if (getContext() instanceof Activity) {
			BigPhotoDialog dlg = new BigPhotoDialog(getContext());
			ViewParam param = new ViewParam();
			param.data = message;
			dlg.showPhoto(param);
			dlg.show();
		} else if(photoListener!=null){
			photoListener.onItemSelected(message);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		float density = getResources().getDisplayMetrics().density;
		thumbSize = (int) (75.0f * density);
		maxThumbSize = thumbSize;
		image = (ImageView) findViewById(R.id.chat_left_image);
		imageFrame = findViewById(R.id.chat_left_image_frame);
		captionView = (TextView) findViewById(R.id.tv_chatMessage);
		background = findViewById(R.id.chat_left_white_bg_2);
		image.setOnClickListener(this);

		if (getContext() instanceof Activity) {
			background.setBackgroundResource(R.drawable.show_bg);
		} else {
			background.setBackgroundResource(R.drawable.chat_image_bg_overlays);
		}
	}
	
	public void setOnPhotoClickListener(MessageActionListener l) {
		photoListener = l;
	}
}
