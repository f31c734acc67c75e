/*
 * Floating viewer for a chat message's picture, with a button that saves it to the phone's
 * gallery. show2 decodes the local file, scaled to at most the screen size in RGB_565, when
 * localPath names an existing file; otherwise it loads content through ImageLoader with a
 * placeholder. Either way the save button appears only once a bitmap is held. A tap on the picture
 * dismisses the hosting dialog if one was set, and otherwise pops this view from the manager that
 * holds it.
 */
package com.selritra.mgassistant.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.ui.view.BaseView;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageOptions;
import com.selritra.util.image.ImageRequest;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureView extends BaseView implements View.OnClickListener , PhotoViewAttacher.OnViewTapListener {

	private PhotoView photoView;
	private View loadingView;
	private TextView percentText;
	private ChatMessage chatMessage ;
	TextView saveButton;
	/**
	 * Set by either load path; onClick saves only when it is non-null.
	 */
	Bitmap bitmap = null ;
	
	/**
	 * Once set through setDialog, taps close this dialog instead of popping a manager.
	 */
	private Dialog dialog ;
	
	public PictureView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.float_shortcut_chat_picture_view);
		photoView = (PhotoView) this.findViewById(R.id.iv_big_picture);
		loadingView = this.findViewById(R.id.loading_content);
		percentText = (TextView) this.findViewById(R.id.tv_percent);
		saveButton = (TextView) this.findViewById(R.id
				.save_image);
		photoView.setOnViewTapListener(this);
		saveButton.setOnClickListener(this);
		// Hidden until a bitmap is available, so a save cannot start before loading ends.
		saveButton.setVisibility(View.GONE);
	}

	@Override
	public void onViewTap(View v, float x, float y) {
		if (dialog != null) {
			dialog.dismiss() ;
		}else if (getManager() != null) {
			if (getManager() instanceof MFFloatManager) {
				MFFloatManager.getInstance().pop() ;
			}else if (getManager() instanceof MFWindowManager) {
				MFWindowManager.getInstance().pop() ;
			}
		}

	}

	@Override
	public String getTag() {
		return "PictureView";
	}

	@Override
	public void show2() {
		super.show2();
		// viewParam.data must be a ChatMessage; any other type throws ClassCastException here.
		chatMessage = (ChatMessage) viewParam.data ;
		if (!StringUtil.isEmpty(chatMessage.localPath) && new File(chatMessage.localPath).exists()) {
			ImageOptions options = new ImageOptions();
			options.setMaxWidth(this.getResources().getDisplayMetrics().widthPixels);
			options.setMaxHeight(this.getResources().getDisplayMetrics().heightPixels);
			bitmap = BitmapDecoder.decode(chatMessage.localPath, options, Bitmap.Config.RGB_565);
			photoView.setImageBitmap(bitmap);
			if (bitmap != null) {
				saveButton.setVisibility(View.VISIBLE);
			}
		}else {
			String content = chatMessage.content ;
			ImageRequest holder = new ImageRequest(content);
			holder.setCallback(new com.selritra.util.image.BitmapLoadCallback() {
				@Override
				public void onBitmapLoaded(Bitmap loaded, int id) {
					// bitmap stays null until this callback runs, so an early save tap only shows
					// the still-loading toast.
					bitmap = loaded;
					if (bitmap != null) {
						saveButton.setVisibility(View.VISIBLE);
					}
				}
			});
			holder.setPlaceholder(R.drawable.chat_image_default_round);
			ImageLoader.getInstance().load(holder, photoView);
		}
	}

	@Override
	public void onClick(View view) {
		if (bitmap != null) {
			try {
				String url = MediaStore.Images.Media.insertImage(AppBootstrap.application
						.getContentResolver(), bitmap, "", null);
				Logger.logDebug("cccmax", "保存图片:" + url);
				// A null URI means the gallery insert failed; the button stays visible, so the
				// user can try again.
				if (url == null) {
					return;
				}
				ToastUtil.show("图片已收藏到手机相册中");
				// Hiding the button after a success stops the same picture from being saved twice
				// from this view.
				saveButton.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			ToastUtil.show("请稍候再试,图片加载中");
		}
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	
}
