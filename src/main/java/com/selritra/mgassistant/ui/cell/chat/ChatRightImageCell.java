/*
 * An outgoing image bubble. On bind it prefers the local file at message.localPath, decoded to 75
 * dp bounds in RGB_565. It falls back to loading the URL in the message content when that file is
 * missing or the path equals AppContext.defaultImagePath. The send status then sets a progress
 * spinner or a fail icon. Tapping the photo works as in the incoming cell. A long press on the
 * bubble reports only messages whose send failed.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selritra.base.AppContext;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.BigPhotoDialog;
import com.selritra.util.image.ImageDecoder;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageOptions;
import com.selritra.util.image.ImageRequest;

import java.io.File;

import org.lorralix.view.manager.ViewParam;

public class ChatRightImageCell extends ChatBaseCell implements View.OnClickListener, View.OnLongClickListener {
	
	private ImageView imageView;
	private ProgressBar progressBar;
	private ImageView statusIcon;
	private View bubble;
	private OnPhotoClickListener photoClickListener;
	
	private int imageSize;
	private int imageSizeCopy;
	
	public ChatRightImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Status 0 hides both indicators, 1 shows the spinner and 2 shows the fail icon. Any other
	 * value leaves them as a recycled row had them.
	 */
	private void setSendStatus(int status) {
		switch (status) {
		case 0:
			progressBar.setVisibility(GONE);
			statusIcon.setVisibility(GONE);
			break;
		case 1:
			progressBar.setVisibility(VISIBLE);
			statusIcon.setVisibility(GONE);
			break;
		case 2:
			progressBar.setVisibility(GONE);
			statusIcon.setVisibility(VISIBLE);
			break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		
		String path = message.localPath;
		// The local path must be non-null, because new File(null) throws a NullPointerException.
		File f = new File(path);
		// The default image path counts as missing even when the file exists, so that case loads
		// from the URL.
		if(!f.exists() || path.equals(AppContext.defaultImagePath)){
			ImageRequest request = new ImageRequest(message.content, 1, 2);
			request.setPlaceholder(R.drawable.img_room_pic_default);
			ImageLoader.getInstance().display(request, imageView);
		}else{
			// Both bounds are imageSize, for example 150 by 150 px at density 2. RGB_565 uses 2
			// bytes per pixel instead of the 4 used by ARGB_8888.
			ImageOptions options=new ImageOptions();  
			options.setWidth(imageSize);
			options.setHeight(imageSizeCopy);
			// The decoder returns the bitmap directly, so this decode happens during bind.
			Bitmap bm = ImageDecoder.decode(path, options,Bitmap.Config.RGB_565);
			imageView.setImageBitmap(bm);
		}
		// Set after the image so the indicator reflects the current message on a recycled row.
		setSendStatus(message.sendStatus);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageSize = (int)(75*getResources().getDisplayMetrics().density);
		imageSizeCopy = imageSize;
		imageView = (ImageView)findViewById(R.id.photo);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		statusIcon = (ImageView)findViewById(R.id.fail);
		bubble = findViewById(R.id.photo_bubble);
		imageView.setOnClickListener(this);
		// Taps are taken on the photo, while long presses are taken on the surrounding bubble.
		bubble.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (getContext() instanceof Activity) {
			BigPhotoDialog dlg = new BigPhotoDialog(getContext());
			ViewParam param = new ViewParam();
			param.data = message;
			dlg.setParam(param);
			dlg.show();
		} else {
			if (photoClickListener != null) {
				photoClickListener.onPhotoClick(message);
			}
		}
	}
	
	public void setOnPhotoClickListener(OnPhotoClickListener l) {
		photoClickListener = l;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bubble:
			// Only a failed send, status 2, is reported, with code 2. Long presses in any other
			// state do nothing.
			if (message.sendStatus == 2) {
				balloonLongClickListener.onFailedBalloonLongClick(v, 2, message);
			}
			break;
		}
		return false;
	}
	
}
