// Stand-in for the PhotoView library (uk.co.senab.photoview), which Maven Central serves only as an
// AAR: only the members the app calls (tap listeners, no zoom).
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The part of Chris Banes' PhotoView (uk.co.senab.photoview) that this app calls: single-tap
 * listeners on an ImageView. A tap on the shown picture goes to the photo listener with the point
 * as fractions (0..1) of the picture; any tap goes to the view listener in view pixels.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        this.detector = new GestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * The rectangle the drawable occupies in view coordinates, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postTranslate(imageView.getPaddingLeft(), imageView.getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (photoTapListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
                photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(),
                        (y - rect.top) / rect.height());
                return true;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
            return true;
        }
        return false;
    }
}
