/*
 * Runs one gallery, camera or crop request at a time and turns its outcome into a single deliver
 * call, which posts event 4102 and finishes. onCreate starts the gallery or camera request, and
 * onActivityResult routes on the request code. photoFile carries the target file between the steps
 * and, through onSaveInstanceState, across recreation. A cancelled step or a missing gallery or
 * camera app posts null.
 */
package com.selritra.mgassistant;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one image for its caller: "pick_photo" picks from the gallery, "take_photo" uses the camera,
 * and the extra need_crop adds a square crop. The image is saved under AppBootstrap.imagesDir and
 * its path is posted as event 4102 (null when nothing was picked), then the activity closes.
 */
public class GetPhotoActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_TAKE = 2;
    private static final int REQUEST_CROP = 3;

    private boolean needCrop;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every create, recreation included, because the flag lives in the intent and not
        // in the saved state.
        needCrop = getIntent().getBooleanExtra("need_crop", false);
        // On recreation the earlier request is still out, so only photoFile is restored and no new
        // request starts; its result arrives later in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photo_file");
            photoFile = path == null ? null : new File(path);
            return;
        }
        try {
            if ("take_photo".equals(getIntent().getAction())) {
                // The camera writes straight into this file through EXTRA_OUTPUT, so the
                // REQUEST_TAKE result intent is never read.
                photoFile = newImageFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, REQUEST_TAKE);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            deliver(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK posts null, the crop's included, even though a picked or taken
        // file may already exist.
        if (resultCode != RESULT_OK) {
            deliver(null);
            return;
        }
        switch (requestCode) {
        case REQUEST_PICK:
            // The picked image is copied into a new file under imagesDir, so the crop and the
            // caller get a plain file path; a failed copy gives null.
            photoFile = data == null || data.getData() == null ? null : copyToFile(data.getData());
            if (photoFile != null && needCrop) {
                crop();
            } else {
                deliver(photoFile);
            }
            break;
        case REQUEST_TAKE:
            // The file is checked here because an OK result alone does not prove the camera wrote
            // it; a missing file posts null and not a path to nothing.
            if (photoFile != null && photoFile.exists() && needCrop) {
                crop();
            } else {
                deliver(photoFile != null && photoFile.exists() ? photoFile : null);
            }
            break;
        case REQUEST_CROP:
            // The crop used photoFile as both input and output, so the same path is posted, now
            // holding the cropped image.
            deliver(photoFile);
            break;
        }
    }

    /** Crops photoFile in place to a square; without a crop app the uncropped image is kept. */
    private void crop() {
        Uri uri = Uri.fromFile(photoFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The square crop comes out at 200 by 200 pixels.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            deliver(photoFile);
        }
    }

    private File newImageFile() {
        File dir = new File(AppBootstrap.imagesDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from the current time in milliseconds, so two files made in the same
        // millisecond would get the same name.
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private File copyToFile(Uri uri) {
        File file = newImageFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Null here makes onActivityResult post null instead of starting a crop.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    private void deliver(File file) {
        // This is called on the main thread, so EventBus runs the listeners before finish is
        // called.
        EventBus.getInstance().postEvent(4102, 0, 0, file == null ? null : file.getAbsolutePath());
        finish();
    }
}
