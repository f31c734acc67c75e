/*
 * Handles the avatar upload response and closes the upload dialog first, whatever the result. On
 * success with a non-empty "url" in "data" it stores the URL in avatarUrl, which the submit
 * methods send. It also moves the picked local file to the image cache path for that URL, so the
 * cache holds the picked file under the new key. On failure or an empty url it toasts and restores
 * the old image: the default icon when creating, the guild's saved avatar when editing.
 * pendingFilePath is cleared after every response.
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

class UploadAvatarCallback extends JsonCallback{

	final GuildCreateView outer;

	UploadAvatarCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public boolean onResponse(String response, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(outer.uploadDialog != null){
			outer.uploadDialog.dismiss();
		}

		// A response that fails to parse only prints the stack trace, so the preview keeps the
		// locally picked image and avatarUrl stays as it was.
		if(errorCode == 0){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				JSONObject data = jsonObject.optJSONObject("data");
				if(data != null){
					String url = data.optString("url");
					if(HtmlEntities.isEmptyOrNull(url)){
						ToastUtil.show(outer.getContext().getString(R.string.chat_image_upload_fail));

						if("create".equals(outer.viewParam.type)){
							outer.avatarImage.setImageResource(R.drawable.default_guild_info_icon);
						}
						else if("edit".equals(outer.viewParam.type)){
							ImageRequest imgReq = new ImageRequest(outer.guild.avatar,5,2);
							imgReq.setDefaultImage(R.drawable.default_guild_info_icon);
							ImageLoader.getInstance().display(imgReq, outer.avatarImage);
						}
					}
					else{
						outer.avatarUrl = url;
						ImageRequest imgReq = new ImageRequest(url,5,2);
						String imgPath = imgReq.getCachePath();

						// A stale cache file for this URL is deleted first so the rename does not
						// meet an existing file.
						File file = new File(imgPath);
						if(file.exists()){
							file.delete();
						}

						if(!HtmlEntities.isEmptyOrNull(outer.pendingFilePath)){
							File orgFile = new File(outer.pendingFilePath);
							orgFile.renameTo(file);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			ToastUtil.show(outer.getContext().getString(R.string.chat_image_upload_fail));

			if("create".equals(outer.viewParam.type)){
				outer.avatarImage.setImageResource(R.drawable.default_guild_info_icon);
			}
			else if("edit".equals(outer.viewParam.type)){
				ImageRequest imgReq = new ImageRequest(outer.guild.avatar,5,2);
				imgReq.setDefaultImage(R.drawable.default_guild_info_icon);
				ImageLoader.getInstance().display(imgReq, outer.avatarImage);
			}
		}

		// Cleared after every response, so a later upload never reuses the previous file path.
		outer.pendingFilePath = "";
		return false;
	}

}
