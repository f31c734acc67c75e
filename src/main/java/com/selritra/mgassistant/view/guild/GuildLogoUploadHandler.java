/*
 * Handles the server's reply to a guild banner upload started from the create or edit view it is
 * given. When the reply carries data.url, that URL becomes the view's bannerUrl, and the locally
 * picked file at pendingFilePath is moved into the image cache slot for that URL. A failed code or
 * an empty URL shows an error toast and restores the banner instead. pendingFilePath is reset
 * afterwards in every branch.
 */
package com.selritra.mgassistant.view.guild;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

class GuildLogoUploadHandler extends JsonCallback {
    final GuildCreateView owner;

    GuildLogoUploadHandler(GuildCreateView view) {
        super();
        this.owner = view;
    }

    @Override
    public boolean onResponse(String body, int code, String msg, int ext, boolean cs) {
        // The progress dialog is closed first, whatever the outcome.
        if (this.owner.uploadDialog != null) {
            this.owner.uploadDialog.dismiss();
        }
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(body);
                JSONObject dv = json.optJSONObject("data");
                if (dv != null) {
                    String url = dv.optString("url");
                    if (HtmlEntities.isEmptyOrNull(url)) {
                        ToastUtil.show(this.owner.getContext().getString(R.string.mf_upload_image_error));
                        // How the banner is restored depends on the mode: in create there is no
                        // earlier banner, so the image is cleared; in edit the guild's existing
                        // background is loaded again.
                        if ("create".equals(this.owner.viewParam.type)) {
                            this.owner.bannerImage.setImageBitmap(null);
                        } else if ("edit".equals(this.owner.viewParam.type)) {
                            ImageRequest req = new ImageRequest(this.owner.guild.background, 5, 3);
                            req.setDefaultImage(0);
                            ImageLoader.getInstance().loadImage(req, this.owner.bannerImage);
                        }
                    } else {
                        this.owner.bannerUrl = url;
                        ImageRequest req = new ImageRequest(url, 5, 3);
                        // Deleting any file already at the cache path and then renaming the picked
                        // file to it lets the loader serve the new URL from disk without
                        // downloading it.
                        String targetName = req.getCachePath();
                        if (new File(targetName).exists()) {
                            new File(targetName).delete();
                        }
                        if (!HtmlEntities.isEmptyOrNull(this.owner.pendingFilePath)) {
                            new File(this.owner.pendingFilePath).renameTo(new File(targetName));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(this.owner.getContext().getString(R.string.mf_upload_image_error));
            if ("create".equals(this.owner.viewParam.type)) {
                this.owner.bannerImage.setImageBitmap(null);
            } else if ("edit".equals(this.owner.viewParam.type)) {
                ImageRequest req = new ImageRequest(this.owner.guild.background, 5, 3);
                req.setDefaultImage(0);
                ImageLoader.getInstance().loadImage(req, this.owner.bannerImage);
            }
        }
        // Cleared even after a JSON error, so a later reply cannot move a stale file.
        this.owner.pendingFilePath = "";
        return false;
    }
}
