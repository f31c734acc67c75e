/*
 * getInstance returns one shared loader. It holds a byte-bounded memory cache keyed by url and
 * size, a three-thread fetch pool, and a weak map from each view to the key it is waiting for.
 * Every display and load alias goes through start(). An empty url or a cache hit finishes at once.
 * Otherwise fetch() downloads into the request's local path if needed, decodes, then blurs and
 * rounds. Its result is posted back and is set only while the view still waits for that key. The
 * callback receives the result in every case.
 */
package com.selritra.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.selritra.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures of ImageRequests into ImageViews: the placeholder shows at once, the picture is
 * read from the memory cache, the file cache or the network on a background thread, decoded to
 * the request's size and set on the main thread (the default picture when loading fails). A view
 * reused for another request before the load ends is left to the newer one.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Map<ImageView, Integer> pending = new WeakHashMap<ImageView, Integer>();
	private final LruCache<Integer, Bitmap> cache;

	protected ImageLoader() {
		// The budget is an eighth of the heap, capped at 32 MiB: a 128 MiB heap gives 16 MiB, a
		// 512 MiB heap gives 32 MiB. sizeOf counts bytes, so the limit is in bytes too.
		int max = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);
		cache = new LruCache<Integer, Bitmap>(max) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	public int getCacheKey(String url, int width, int height) {
		// The same url at another size is a separate entry, e.g. "a.png#100x100" and
		// "a.png#200x200".
		return (url + "#" + width + "x" + height).hashCode();
	}

	public int getCacheKey(ImageRequest request) {
		return getCacheKey(request.getUrl(), request.getWidth(), request.getHeight());
	}

	public Bitmap getBitmap(int key) {
		return cache.get(key);
	}

	/** Drops the picture from the memory cache. */
	public void releaseImage(int key) {
		cache.remove(key);
	}

	public void display(ImageRequest request, ImageView view) {
		start(request, view);
	}

	public void display(ImageRequest request) {
		start(request, null);
	}

	public void load(ImageRequest request, ImageView view) {
		start(request, view);
	}

	public void load(ImageRequest request) {
		start(request, null);
	}

	public void displayImage(ImageRequest request, ImageView view) {
		start(request, view);
	}

	public void loadImage(ImageRequest request, ImageView view) {
		start(request, view);
	}

	private void start(final ImageRequest request, final ImageView view) {
		if (request == null)
			return;
		final int key = getCacheKey(request);
		String url = request.getUrl();
		// Clearing the view's pending key keeps an older load still in flight from replacing the
		// default image set here.
		if (url == null || url.trim().length() == 0) {
			if (view != null) {
				synchronized (pending) {
					pending.remove(view);
				}
				if (request.getDefaultImage() != 0)
					view.setImageResource(request.getDefaultImage());
			}
			deliver(request, null, key);
			return;
		}
		// Cache mode 1 bypasses the memory cache here, and in fetch it also forces a fresh
		// download.
		Bitmap cached = request.getCacheMode() == 1 ? null : cache.get(key);
		if (cached != null) {
			if (view != null) {
				synchronized (pending) {
					// Removing the pending key stops an earlier in-flight load from overwriting
					// this cached picture.
					pending.remove(view);
				}
				view.setImageBitmap(cached);
			}
			request.bitmap = cached;
			deliver(request, cached, key);
			return;
		}
		if (view != null) {
			synchronized (pending) {
				// The key is recorded before the placeholder is shown; the posted result is
				// compared against it to tell whether the view was reused.
				pending.put(view, key);
			}
			if (request.getPlaceholder() != 0)
				view.setImageResource(request.getPlaceholder());
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(request);
				if (bitmap != null)
					cache.put(key, bitmap);
				// Set on the loader thread before the post, so the callback sees it filled in, or
				// null on failure.
				request.bitmap = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (view != null) {
							boolean current;
							synchronized (pending) {
								Integer k = pending.get(view);
								// If the view has since been given another key, it is left alone,
								// but the callback below still receives this bitmap.
								current = k != null && k.intValue() == key;
								if (current)
									pending.remove(view);
							}
							if (current) {
								if (bitmap != null)
									view.setImageBitmap(bitmap);
								else if (request.getDefaultImage() != 0)
									view.setImageResource(request.getDefaultImage());
							}
						}
						deliver(request, bitmap, key);
					}
				});
			}
		});
	}

	private void deliver(ImageRequest request, Bitmap bitmap, int key) {
		if (request.getCallback() != null)
			request.getCallback().onBitmapLoaded(bitmap, key);
	}

	/** Runs on a loader thread: file cache or download, then decode. */
	Bitmap fetch(ImageRequest request) {
		try {
			File file = new File(request.getLocalPath());
			// Local requests never download. Remote ones download when the file is missing or the
			// cache mode is 1. If the download gets no 200 response, an existing file is still
			// decoded.
			if (!request.isLocal() && (!file.exists() || request.getCacheMode() == 1))
				download(request.getUrl(), file);
			if (!file.exists())
				return null;
			Bitmap bitmap = decode(file.getPath(), request.getWidth(), request.getHeight());
			if (bitmap != null && request.getBlur() != 0)
				bitmap = blur(bitmap);
			if (bitmap != null && request.getRounding() != 0)
				bitmap = round(bitmap);
			return bitmap;
		} catch (Throwable e) {
			Logger.logError("image", "load failed: " + request.getUrl(), e);
			return null;
		}
	}

	private static void download(String url, File file) throws Exception {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		try {
			// A response other than 200 returns quietly and writes no file, so fetch then finds
			// nothing to decode unless a cached file exists.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return;
			// Each thread writes to its own temporary name, holding the thread id. The target file
			// is replaced only after the whole body has been copied.
			File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			if (file.exists())
				file.delete();
			tmp.renameTo(file);
		} finally {
			conn.disconnect();
		}
	}

	/** Decodes the file, sampled down so that it is not much larger than width x height (0: full size). */
	public static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// A width or height of 0 gives sample 1, full size. For 4000x3000 asked at 500x500 the
		// sample becomes 4, giving 1000x750, because dividing by 8 would leave 375 rows.
		int sample = BitmapUtil.calculateInSampleSize(opts, width, height);
		// Fresh options clear inJustDecodeBounds and the bounds read above, so this call decodes
		// pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Corners rounded by 6dp. */
	static Bitmap round(Bitmap src) {
		// An ARGB_8888 target keeps the corners outside the rounded rectangle transparent.
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius uses the system display density: 6dp at density 3 is 18px.
		float r = 6 * Resources.getSystem().getDisplayMetrics().density;
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), r, r, paint);
		return out;
	}

	/** A soft blur: scaled down to an eighth and back up with filtering. */
	static Bitmap blur(Bitmap src) {
		// 800x600 shrinks to 100x75 and scales back up. The max(1) keeps images under 8px from
		// producing a zero-size bitmap.
		int w = Math.max(1, src.getWidth() / 8);
		int h = Math.max(1, src.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
	}
}
