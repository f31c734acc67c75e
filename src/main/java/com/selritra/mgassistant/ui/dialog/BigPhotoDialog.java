/*
 * Full-height dialog that hosts a FloatBigPictureView for showing an enlarged photo. The
 * constructor configures the window and installs the view as the content. showPhoto then passes
 * the view its ViewParam and runs the init, hide and show2 steps in that order.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.R;
import android.view.Gravity;
import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.selritra.mgassistant.ui.chat.FloatBigPictureView;
import com.selritra.ui.view.manager.ViewParam;

public class BigPhotoDialog extends Dialog
{
  private FloatBigPictureView photoView;

  public BigPhotoDialog(Context context)
  {
    super(context, R.style.DialogWithOutAnimation);
    if ((context instanceof Activity))
      setOwnerActivity((Activity)context);
    Window window = getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    // -1 is MATCH_PARENT, so the window spans the full height.
    attrs.height = -1;
    window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
    window.setBackgroundDrawable(new ColorDrawable());
    window.setAttributes(attrs);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // getOwnerActivity is set only when the constructor received an Activity. With any other
    // context the picture view is built with null.
    this.photoView = new FloatBigPictureView(getOwnerActivity());
    this.photoView.setDialog(this);
    setContentView(this.photoView);
  }

  public void showPhoto(ViewParam param)
  {
    this.photoView.setViewParam(param);
    this.photoView.onInit();
    this.photoView.onHide();
    this.photoView.show2();
  }
}
