/*
 * Lets the user crop an image passed as a Uri in viewParam.data. show2 decodes the image scaled
 * toward the screen size and gives it to the CropImageView, and the buttons zoom or rotate that
 * view. Confirm grabs the view's drawing cache, cuts out the crop rectangle and writes it as a
 * JPEG. On success the saved path is posted as event 4102 and the hosting Dialog is dismissed, so
 * setDialog must be called before the user can confirm.
 */
package com.selritra.mgassistant.view;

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
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageDialog extends BaseView implements View.OnClickListener {

    private CropImageView cropView;
    private Button zoomInButton, zoomOutButton, confirmButton, rotateLeftButton,
            rotateRightButton;
    private int mode;
    private Dialog dialog;
    private int imageWidth, imageHeight;
    /**
     * Set by saveCrop just before writing, and used as the payload of the event that
     * notifyCropDone posts.
     */
    String savedPath;

    public CropImageDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    private void onLoadFailed() {
    }

    /**
     * Returns null instead of throwing on any Exception or Error, including an OutOfMemoryError
     * while decoding, so callers need only a null check.
     */
    protected Bitmap decodeSampledBitmap(Uri image, int reqWidth, int reqHeight) {
        Bitmap resizePic = null;
        try {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            ContentResolver mResolver = getContext().getContentResolver();
            {
                // 先只读取尺寸，再按目标尺寸计算采样率后解码
                bmpFactoryOptions.inJustDecodeBounds = true;
                // The bounds pass reads and closes its own stream. A second stream is opened for
                // the real decode because the first one has already been consumed.
                BufferedInputStream bis = new BufferedInputStream(mResolver
                        .openInputStream(image), 16 * 1024);
                try {
                    BitmapFactory.decodeStream(bis, null, bmpFactoryOptions);
                } finally {
                    bis.close();
                }
                // Must be reset before the second pass, otherwise decodeStream would again return
                // only the bounds and no bitmap.
                bmpFactoryOptions.inJustDecodeBounds = false;
                bmpFactoryOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                        bmpFactoryOptions, reqWidth, reqHeight);
                bis = new BufferedInputStream(mResolver.openInputStream(image),
                        16 * 1024);
                try {
                    resizePic = BitmapFactory.decodeStream(bis, null,
                            bmpFactoryOptions);
                } finally {
                    bis.close();
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        return resizePic;
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.crop_control);
        cropView = (CropImageView) findViewById(R.id.crop_view);
        zoomInButton = (Button) findViewById(R.id.zoom_in_button);
        zoomOutButton = (Button) findViewById(R.id.zoom_out_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        rotateLeftButton = (Button) findViewById(R.id.rotate_left_button);
        rotateRightButton = (Button) findViewById(R.id.rotate_right_button);

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
    }

    @Override
    public void show2() {
        super.show2();
        cropView.setNeedDash(false);
        try {
            // The screen's pixel width and height serve as reqWidth and reqHeight for the sampled
            // decode.
            int widthLimit = getResources().getDisplayMetrics().widthPixels;
            int heightLimit = getResources().getDisplayMetrics().heightPixels;
            // Any other data type leaves the crop view without a bitmap. A failed decode goes to
            // onLoadFailed, which does nothing.
            if (viewParam.data instanceof Uri) {
                Uri image = (Uri) viewParam.data;
                Bitmap cacheBmp = decodeSampledBitmap(image, widthLimit,
                        heightLimit);
                if (cacheBmp == null) {
                    onLoadFailed();
                } else {
                    // These record the sampled size, not the size of the source image.
                    imageWidth = cacheBmp.getWidth();
                    imageHeight = cacheBmp.getHeight();
                    cropView.setBitmap(cacheBmp, true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getTag() {
        return "CropView";
    }

    void saveCrop() {
        Bitmap salvageBitmap = null;
        try {
            // Switching the drawing cache off and on again drops any cached image, so
            // getDrawingCache renders the view as it is now, with the current zoom and rotation.
            setDrawingCacheEnabled(false);
            setDrawingCacheEnabled(true);
            Bitmap testBitmap = Bitmap.createBitmap(getDrawingCache());
            // The crop rectangle is read in this view's drawing-cache coordinates: left 100, top
            // 50, right 500, bottom 350 cuts a 400 by 300 region. A rectangle outside the cache
            // throws and leaves salvageBitmap null.
            salvageBitmap = Bitmap.createBitmap(testBitmap,
                    cropView.getCropLeft(), cropView.getCropTop(), cropView
                            .getCropRight() - cropView.getCropLeft(), cropView
                            .getCropBottom()
                            - cropView.getCropTop());
        } catch (Exception e) {
        } catch (Error e) {
        }
        if (salvageBitmap == null) {
            ToastUtil.show(
                    getContext().getString(R.string.error_img_failed));
        } else {
            // Every confirm writes the same file in AppBootstrap.imagesDir and deletes any earlier
            // crop first.
            String relName = "t_bak";
            NetworkUtil.check();
            getContext().getCacheDir().getPath();
            File file = new File(AppBootstrap.imagesDir, relName);
            savedPath = file.getPath();
            if (file.exists()) {
                file.delete();
            }
            // A write failure is only printed; notifyCropDone still runs and posts the path.
            try {
                OutputStream fOut = new FileOutputStream(file);
                try {
                    salvageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            notifyCropDone();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zoom_in_button:
                cropView.zoomIn();
                break;
            case R.id.zoom_out_button:
                cropView.zoomOut();
                break;
            case R.id.rotate_left_button:
                // postInvalidate follows each rotation so the crop view redraws at the new angle.
                cropView.setRoate(-90);
                cropView.postInvalidate();
                break;
            case R.id.rotate_right_button:
                cropView.setRoate(90);
                cropView.postInvalidate();
                break;
            case R.id.confirm_button:
                saveCrop();
                break;
        }
    }

    public void setDialog(Dialog mdlg) {
        dialog = mdlg;
    }

    public void notifyCropDone() {
        // dialog must have been set through setDialog, or the dismiss after the post throws.
        EventBus.getInstance().postEvent(4102, 0, 0,
                savedPath);
        dialog.dismiss();
    }
}
