/*
 * Shows a chat picture full screen with zoom and lets the user save it to the gallery. show2 takes
 * a ChatMessage from viewParam.data. If a file exists at extraText, it decodes that file to screen
 * size; otherwise it loads the url in content through ImageLoader. The bitmap field decides
 * whether onClick saves or shows a failure toast. A tap on the photo closes the view: through the
 * dialog if setDialog gave one, otherwise by popping MFFloatManager or MFWindowManager.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.ui.view.BaseView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.util.image.ImageSize;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 自定义视图， 包含要显示的内容。
 */
public class FloatBigPictureView extends BaseView implements
		PhotoViewAttacher.OnViewTapListener, View.OnClickListener {
	private PhotoView photoView;
	private View loadingView;
	private TextView counterView;
	TextView saveButton;
	private Dialog dialog;
	private ChatMessage pictureInfo;
	Bitmap bitmap = null;

	public FloatBigPictureView(Context context) {
		super(context);
	}

	/**
	 * 实例化之后调用。若需要实例化其他视图，在这里实现。
	 */
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_shortcut_chat_picture_view);
		photoView = (PhotoView) findViewById(R.id.iv_big_picture);
		loadingView = findViewById(R.id.loading_content);
		counterView = (TextView) findViewById(R.id.tv_percent);
		saveButton = (TextView) findViewById(R.id.save_image);

		photoView.setOnViewTapListener(this);
		saveButton.setOnClickListener(this);
		// In this class the button is shown only when the local decode in show2 returns a bitmap.
		this.saveButton.setVisibility(View.GONE);
	}

	@Override
	public void onViewTap(View arg0, float arg1, float arg2) {
		if(this.dialog != null){
			dialog.dismiss();
		}else if (this.getManager() != null) {
			// The manager's type picks which singleton pops. Any other manager type leaves the
			// view open.
			if(this.getManager() instanceof MFFloatManager){
					MFFloatManager.getInstance().pop();
			}else if(this.getManager() instanceof MFWindowManager){
				MFWindowManager.getInstance().pop();
			}
		}
	}

	/**
	 * 显示时调用。
	 */
	@Override
	public void show2() {
		super.show2();
		// 获取要显示的图片对象。
		pictureInfo = (ChatMessage) viewParam.data;
		// 如果本地已存在该图片，则本地获取。
		if (!HtmlEntities.isEmptyOrNull(pictureInfo.extraText)
				&& new File(pictureInfo.extraText).exists()) {
			ImageSize is = new ImageSize();
			is.setWidth(this.getResources().getDisplayMetrics().widthPixels);
			is.setHeight(this.getResources().getDisplayMetrics().heightPixels);
			// Decoding is bounded by the screen's pixel size and uses RGB_565 at two bytes per
			// pixel, which keeps large pictures cheaper to hold.
			bitmap = BitmapDecoder.decode(pictureInfo.extraText, is, Bitmap.Config.RGB_565);
			photoView.setImageBitmap(bitmap);
			if(bitmap != null){
				this.saveButton.setVisibility(View.VISIBLE);
			}
		} else {
			// 从网络获取图片。
			String url = pictureInfo.content;
			ImageRequest ir = new ImageRequest(url, 8, 3);
			BitmapLoadCallback bb = new BitmapLoadCallback(this);
			ir.setCallback(bb);
			ir.setPlaceholder(R.drawable.ic_float_white_bg);
			ImageLoader.getInstance().load(ir, photoView);
		}
	}

	@Override
	public String getTag() {
		return "FloatBigPictureView";
	}

	@Override
	public void onClick(View v) {
		if(bitmap != null){
			try {
				// insertImage returns the new image's content URI string, or null when the insert
				// fails. Only a non-null result shows the confirmation toast and hides the button,
				// which stops repeat saves from this view.
				String fillPath = MediaStore.Images.Media.insertImage(
						AppBootstrap.application.getContentResolver(), bitmap, "", null);
				Logger.logInfo("devuser", this.getContext().getString(2131231270) + fillPath);
				if (fillPath != null) {
			    ToastUtil.show(this.getContext().getString(2131231271));
			    this.saveButton.setVisibility(View.GONE);
				}
			}  catch (Exception e) {
				// A failed insert only prints the stack trace, and the button stays visible for
				// another try.
				e.printStackTrace();
			}
		}else{
			 ToastUtil.show(this.getContext().getString(2131231272));
		}
		
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
