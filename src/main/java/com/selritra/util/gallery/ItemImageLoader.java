package com.selritra.util.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.selritra.util.image.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Decodes local image files to about the asked size for the picker grid, on a worker thread,
 * with a memory cache. A view recycled for another path drops the result of the older request.
 */
public class ItemImageLoader {
	private static ItemImageLoader instance;

	public static synchronized ItemImageLoader getInstance() {
		if (instance == null)
			instance = new ItemImageLoader();
		return instance;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The path each view asked for last. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	private final Map<ImageView, Future<?>> pending = new WeakHashMap<ImageView, Future<?>>();
	private ExecutorService executor;

	public void load(final ImageView view, final String path, final int width, final int height,
			final ItemLoadCallback callback) {
		final String key = path + "@" + width + "x" + height;
		requested.put(view, path);
		Future<?> old = pending.remove(view);
		if (old != null)
			old.cancel(false);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			callback.onLoaded(cached, path);
			return;
		}
		if (executor == null)
			executor = Executors.newFixedThreadPool(2);
		pending.put(view, executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageLoader.decode(path, width, height);
				if (bitmap != null)
					cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(requested.get(view))) {
							pending.remove(view);
							callback.onLoaded(bitmap, path);
						}
					}
				});
			}
		}));
	}

	/** Drops every load not yet delivered; the next load starts a new worker pool. */
	public void stop() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		pending.clear();
		requested.clear();
		handler.removeCallbacksAndMessages(null);
	}
}
