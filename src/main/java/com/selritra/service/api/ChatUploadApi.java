/*
 * Sends chat images and audio to the upload endpoint under ServiceInfo.mcssUrl, and fetches voice
 * clips into AppBootstrap.voicesDir. uploadImage shrinks the picture through BitmapDecoder and
 * re-encodes it as JPEG. It writes the result to one fixed temp file under AppBootstrap.imagesDir
 * and posts that file. uploadAudio posts the given file as it is. Each path ends in a
 * RequestManager call that takes the caller's callback, and failures before the network step reach
 * that callback directly with code -1.
 */
package com.selritra.service.api;

import android.graphics.Bitmap;

import com.selritra.mgassistant.R;
import com.selritra.app.AppBootstrap;
import com.selritra.log.AppLog;
import com.selritra.net.http.FileResponseHandler;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.util.HashUtil;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件上传的相关接口
 */
public class ChatUploadApi {
    private static ChatUploadApi instance;

    public static ChatUploadApi getInstance() {
        if (instance == null) {
            instance = new ChatUploadApi();
        }
        return instance;
    }

    private ChatUploadApi() {
    }

    /**
     * 频道上传图片
     *
     * @param file
     * @param callback
     */
    public void uploadImage(File file, final JsonCallback callback) {
        // Passes a 720 by 1280 target size to the decoder, with null as the third argument.
        ImageSize can = new ImageSize(720, 1280);
        Bitmap bmp = BitmapDecoder.decode(file.getAbsolutePath(), can, null);
        // When decoding yields null, the call ends with error -1 and the parse-failure string, so
        // the callback still gets an answer.
        if (null == bmp) {
            callback.onResponse((String) null, -1, AppBootstrap.getResourceString(R.string.json_parse_data_failed), 0, false);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 80 JPEG. The bitmap is recycled immediately after, so bmp must not be touched
        // past this point.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        bmp.recycle();
        byte[] bData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The temp name is fixed, so each call deletes and rewrites the same file before posting
        // it.
        File tempImage = new File(AppBootstrap.imagesDir + "temp");
        if (tempImage.exists()) {
            tempImage.delete();
        }
        try {
            tempImage.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(tempImage)) {
                fos.write(bData);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Write errors above are only printed. This check is what turns a missing or empty temp
        // file into the -1 callback instead of an upload.
        if (null == tempImage || !tempImage.exists() || tempImage.length() <= 0) {
            callback.onResponse((String) null, -1, AppBootstrap.getResourceString(R.string.json_parse_data_failed), 0, false);
            return;
        }
        // The query marks the upload as a chat image. uploadAudio uses the same endpoint with
        // type=audio.
        String url = ServiceInfo.joinPath(ServiceInfo.mcssUrl, "upload") + "?from=chat&type=image";

        RequestManager.getInstance().postFile(url, null, tempImage, 0, callback);
    }

    /**
     * 下载语音到本地文件
     *
     * @param path 文件下载url
     * @param callback
     */

    public void uploadVoice(String path, final FileResponseHandler callback) {
        // Despite its name, this method downloads. The local name is the lower-case hex digest of
        // the URL, the name AudioPlayer looks for, so one URL always maps to the same file.
        String fileName = HashUtil.hash(path.getBytes());
        final String filename = AppBootstrap.voicesDir.concat(fileName);
        AppLog.info("voice", "filename:" + filename);
        RequestManager.getInstance().download(path, null, new File(filename), callback);
    }

    /**
     * 上传语音
     *
     * @param file
     * @param callback
     */
    public void uploadAudio(File file, final JsonCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.mcssUrl, "upload") + "?from=chat&type=audio";
        RequestManager.getInstance().postFile(url, null, file, 0, callback);
    }
}
