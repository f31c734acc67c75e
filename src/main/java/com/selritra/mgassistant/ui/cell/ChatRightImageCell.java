/*
 * Shows an outgoing image message with its send state. bind decodes the local file at
 * message.extraText when it exists. Otherwise it loads message.content through ImageLoader with a
 * default image. It then maps message.textStyle to the progress and failure icons. A tap opens a
 * BigPhotoDialog when the context is an Activity, and otherwise calls the listener set through
 * setOnPhotoClickListener. The same Activity check picks the bubble background in onFinishInflate,
 * and a long press is consumed only when textStyle is 2.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.BigPhotoDialog;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageSize;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.io.File;

public class ChatRightImageCell extends ChatBaseCell implements View.OnClickListener, View.OnLongClickListener {
	private ImageView imageView;
	private ProgressBar sendingProgress;
	private ImageView failedIcon;
	private View bubbleView;
	/**
	 * Target decode size in pixels, 75dp converted by density. It is used for both width and
	 * height. For example, at density 2.0 both are 150.
	 */
	private int imageSize;
	private int imageHeight;
	private MessageActionListener photoClickListener;

	public ChatRightImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 0 hides both indicators, 1 shows only the progress bar, and 2 shows only the failure icon.
	 * Any other value changes neither, so they keep whatever a previous bind of this reused cell
	 * left.
	 */
	private void setSendStatus(int sendStatus) {
		switch(sendStatus) {
        case 0:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 1:
            sendingProgress.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 2:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.VISIBLE);
            break;
		}
	}

	/* (non-Javadoc)
	 * @see com.selritra.mgassistant.ui.cell.ChatBaseCell#bind(java.lang.Object, int, android.widget.BaseAdapter)
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
        String bmpPath = message.extraText;
        // A local copy is decoded directly with RGB_565, which uses two bytes per pixel. A missing
        // file takes the loader path below instead.
        if(new File(bmpPath).exists()) {
        	ImageSize params = new ImageSize();
        	params.setWidth(imageSize);
        	params.setHeight(imageHeight);
            Bitmap bitmap = BitmapDecoder.decode(bmpPath, params, Bitmap.Config.RGB_565);
            imageView.setImageBitmap(bitmap);
        } else {
            // Falls back to message.content as the request source, and shows the default drawable
            // until the load completes.
            ImageRequest request = new ImageRequest(message.content, 1, 2);
            request.setDefaultImage(R.drawable.chat_image_default);
            ImageLoader.getInstance().load(request, imageView);
        }
		setSendStatus(message.textStyle);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// In an Activity the full-size photo is shown in a dialog built from the bound message.
		if (getContext() instanceof Activity) {
	        BigPhotoDialog photoDialog = new BigPhotoDialog(getContext());
	        ViewParam viewParam = new ViewParam();
	        viewParam.data = message;
	        photoDialog.showPhoto(viewParam);
	        photoDialog.show();
		} else {
			// Outside an Activity, and with no listener set, the tap does nothing.
			if (photoClickListener != null) photoClickListener.onItemSelected(message);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageSize = (int) (getResources().getDisplayMetrics().density * 75.0F);
		imageHeight = imageSize;
		imageView = (ImageView) findViewById(R.id.chat_image_content);
		sendingProgress = (ProgressBar) findViewById(R.id.send_progressbar);
		failedIcon= (ImageView) findViewById(R.id.chat_sendfail_icon);
		bubbleView = findViewById(R.id.chat_image_bubble_layout);
		if (getContext() instanceof Activity) {
			bubbleView.setBackgroundResource(R.drawable.chat_right_image_selector);
		} else {
			bubbleView.setBackgroundResource(R.drawable.chat_image_selector);
		}
		bubbleView.setOnClickListener(this);
		bubbleView.setOnLongClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.chat_image_bubble_layout:
			// When textStyle is 2, action 2 is reported through onCellLongClick and the event is
			// consumed. In any other state the method returns false, so the long press passes on.
			if (message.textStyle == 2) { balloonListener.onCellLongClick(v, 2, message); return true; }
			break;
		}
		return false;
	}
	
	/**
	 * Used only by onClick when the cell's context is not an Activity.
	 */
	public void setOnPhotoClickListener(MessageActionListener listener) {
	    photoClickListener = listener;
	}
}
