/*
 * Shows a picked image in a cropping view and lets the user zoom and rotate it, then saves the
 * crop as a JPEG in a fixed cache file. show2 loads the image from the Uri held in viewParam,
 * downsampled to the screen size. The save button runs cropAndSave, which captures this view's
 * drawing cache, cuts out the crop rectangle and writes the file. On success notifyCropDone posts
 * the file path on the event bus and dismisses the dialog given to setDialog, so setDialog must be
 * called before a save can complete.
 */
package com.selritra.mgassistant.welfare;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.widget.crop.CropImageView;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageDialog extends BaseView implements View.OnClickListener{

	private CropImageView cropView;
	private Button zoomInButton;
	private Button zoomOutButton;
	private Button saveButton;
	private Button leftButton;
	private Button rightButton;
	private Dialog dialog;
	/**
	 * Width and height of the decoded bitmap, recorded in show2.
	 */
	private int cropWidth;
	private int cropHeight;
	private int sizeMode;
	
	public CropImageDialog(Context context,int mode){
		super(context);
		sizeMode = mode;
	}

	@Override
	public String getTag() {
		return "CropImageDialog";
	}
	
	private void showLoadError(){
		
	}
	
	/**
	 * Path of the last saved crop, set by cropAndSave and posted by notifyCropDone.
	 */
	String filePath;
	/**
	 * Decodes in two passes: the first reads only the image bounds, and the second decodes at an
	 * inSampleSize that BitmapUtil derives from those bounds and the requested size. Returns null
	 * on any exception or Error, which includes running out of memory on a large image.
	 */
	protected Bitmap decodeSampledBitmap(Uri imageUri,int reqWidth , int reqHeight){
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			ContentResolver resolver = getContext().getContentResolver();
			options.inJustDecodeBounds = true;
			// A stream can be read only once, so the bounds pass and the decode pass each open
			// their own.
			try (InputStream boundsStream = new BufferedInputStream(resolver.openInputStream(imageUri),16384)) {
				BitmapFactory.decodeStream(boundsStream, null, options);
			}
			options.inJustDecodeBounds = false;
			// BitmapFactory scales by this factor on each side, e.g. a factor of 4 decodes a
			// 4000x3000 image as 1000x750.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, reqWidth, reqHeight);
			try (InputStream decodeStream = new BufferedInputStream(resolver.openInputStream(imageUri),16384)) {
				return BitmapFactory.decodeStream(decodeStream, null, options);
			}
		}
		catch (Exception e)
		{
			bitmap = null;
		}
		catch (Error e){
			bitmap = null;
		}
		return bitmap;
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.crop);
		cropView = (CropImageView)findViewById(R.id.image);
		zoomInButton = (Button)findViewById(R.id.zoomin);
		zoomOutButton = (Button)findViewById(R.id.zoomout);
		saveButton = (Button)findViewById(R.id.save);
		leftButton = (Button)findViewById(R.id.left);
		rightButton = (Button)findViewById(R.id.right);
		
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	
	@Override
	public void show2() {
		super.show2();
		cropView.setNeedDash(false);
		try
		{
			// Screen width and height in pixels set the decode limit.
			int i = getResources().getDisplayMetrics().widthPixels;
			int j = getResources().getDisplayMetrics().heightPixels;
			// Data of any other type leaves the crop view empty.
			if(viewParam.data instanceof Uri){
				Uri uri = (Uri)viewParam.data;
				Bitmap bitmap = decodeSampledBitmap(uri,i,j);
				if(bitmap == null){
					showLoadError();
				}else{
					cropWidth = bitmap.getWidth();
					cropHeight = bitmap.getHeight();
					cropView.setBitmap(bitmap, true);
				}
				
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void notifyCropDone(){
		// Event 4102 carries the saved file path to its listeners.
		EventBus.getInstance().postEvent(4102, 0, 0, filePath);
		dialog.dismiss();
	}
	
	void cropAndSave(){
		Bitmap bitmap1 = null;
		try
		{
			// Turning the cache off and back on drops any earlier capture, so getDrawingCache
			// renders the view as it is now.
			setDrawingCacheEnabled(false);
			setDrawingCacheEnabled(true);
			// The crop rectangle is in this view's coordinates, e.g. left 100 and right 400 give a
			// width of 300.
			bitmap1 = Bitmap.createBitmap(getDrawingCache());
			bitmap1 = Bitmap.createBitmap(bitmap1,cropView.getCropLeft(),cropView.getCropTop(),cropView.getCropRight() - cropView.getCropLeft(),cropView.getCropBottom() - cropView.getCropTop());
		}catch(Exception | Error e){
			// keeps the uncropped capture if only the crop step failed
		}
		
		if(bitmap1 == null){
			ToastUtil.show("操作失败 请重试");
		}else{
			AppBootstrap.createDirectories();
			getContext().getCacheDir().getPath();
			// Always the same "t_bak" file in AppBootstrap.cacheDir, overwritten on each save.
			File file = new File(AppBootstrap.cacheDir,"t_bak");
			filePath = file.getPath();
			// The previous crop is removed so the file holds only this save.
			if(file.exists()) file.delete();
			try
			{
				FileOutputStream fileoutputstream = new FileOutputStream(file);
				// Quality 100 is the highest JPEG quality setting.
				bitmap1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
				fileoutputstream.flush();
				fileoutputstream.close();	
			}
			catch (IOException e)
			{
				e.printStackTrace();	
				ToastUtil.show("操作失败 请重试");
				// On a write failure nothing is posted and the dialog stays open for a retry.
				return;
			}
		
			notifyCropDone();		
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.save:{
				cropAndSave();
				break;
			}
			case R.id.zoomin:{
				cropView.zoomIn();
				break;
			}
			case R.id.zoomout:{
				cropView.zoomOut();
				break;
			}
			case R.id.left:{
				// Rotates by a quarter turn; postInvalidate schedules the redraw that shows it.
				cropView.setRoate(-90);
				cropView.postInvalidate();
				break;
			}
			case R.id.right:{
				cropView.setRoate(90);
				cropView.postInvalidate();
				break;
			}
		}
	}
	
	public void setDialog(Dialog dialog){
		this.dialog = dialog;
	}
}
