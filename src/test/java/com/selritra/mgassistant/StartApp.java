/*
 * Runs the app once for a manual look: starts the stub server, launches MainActivity, prints the
 * visible texts and renders the window into a PNG file under target. Native graphics mode lets the
 * drawing produce real pixels. The server is stopped in finally, so a failed launch still shuts it
 * down.
 */
package com.selritra.mgassistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start: the stub server, then the app from its manifest's launcher activity, as the
 * host starts it. Prints the texts of the screen it reaches and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Activity activity = AppHost.launch(MainActivity.class);
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : AppHost.visibleTexts(root)) {
                System.out.println("  " + text);
            }
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
