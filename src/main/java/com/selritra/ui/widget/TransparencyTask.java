/*
 * Background loop that runs while the rubber view's running flag is set. Every 100 ms it checks
 * whether the mask changed, counts mask pixels exactly equal to Color.TRANSPARENT, and posts the
 * transparent percentage to the view's progress handler as arg1 of a message with what 1.
 */
package com.selritra.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.os.SystemClock;

class TransparencyTask implements Runnable {

	final RubberView rubberView;

	TransparencyTask(RubberView rubberView) {
		this.rubberView = rubberView;
	}

	@Override
	public void run() {
		while (rubberView.running) {
			SystemClock.sleep(100);
			if (rubberView.changed) {
				rubberView.changed = false;
				int m_Width = rubberView.viewWidth;
				int m_Height = rubberView.viewHeight;
				float outside = 0;
				float totalPixels = m_Width * m_Height;
				Bitmap bmp = rubberView.maskBitmap;
				if (rubberView.pixels == null)
					rubberView.pixels = new int[m_Width * m_Height];
				bmp.getPixels(rubberView.pixels, 0, m_Width, 0, 0, m_Width, m_Height);
				for (int y = 0; y < m_Width; y++) {
					for (int x = 0; x < m_Height; x++) {
						if (rubberView.pixels[x * m_Width + y] == Color.TRANSPARENT) {
							outside++;
						}
					}
				}
				if (outside > 0 && totalPixels > 0) {
					Message m = rubberView.progressHandler.obtainMessage();
					m.what = 1;
					// A 200 × 100 mask with 5000 transparent pixels gives 100 × 5000 / 20000 = 25.
					m.arg1 = (int) (100 * outside / totalPixels);
					rubberView.progressHandler.sendMessage(m);
				}
			}
		}
	}
}
