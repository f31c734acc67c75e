/*
 * Adds home-screen shortcuts by broadcasting the launcher INSTALL_SHORTCUT action with a name, an
 * icon and an intent that opens SchemeActivity with the given address as its data.
 * installShortcutFromPath decodes an icon file if it exists and passes the result on to
 * installShortcut. installShortcut uses a rounded, overlaid copy of the bitmap when one is given
 * and otherwise a resource icon.
 */
package com.selritra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.SchemeActivity;
import com.selritra.ui.roundimg.RoundedBitmapDrawer;

import java.io.File;

public class ShortcutHelper {

	@SuppressLint("NewApi")
	private static Bitmap createRoundIcon(Context context, Bitmap bitmap) {
		// The canvas is the system launcher icon size; since the source rect passed to drawBitmap
		// is null, the whole rounded bitmap is scaled into it.
		int dimension = (int) context.getResources().getDimension(
				android.R.dimen.app_icon_size);
		Bitmap icon = Bitmap.createBitmap(dimension, dimension,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		RoundedBitmapDrawer drawer = new RoundedBitmapDrawer(
				bitmap);
		// The radius is a quarter of the source width, e.g. 200 px wide gives 50 px corners before
		// scaling.
		drawer.setRadius(0.25F * bitmap.getWidth());
		Bitmap int_bitmap = drawer.createBitmap();
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect int_rect = new Rect(0, 0, dimension, dimension);
		canvas.drawBitmap(int_bitmap, null, int_rect, paint);
		// The corner_bq drawable is drawn second, so it sits on top of the rounded image,
		// stretched to the same square.
		canvas.drawBitmap(
				((BitmapDrawable) context.getResources().getDrawable(
						R.drawable.corner_bq)).getBitmap(), null, int_rect,
				paint);
		return icon;
	}

	public static void installShortcut(Context context, String name,
			String openAddress, Bitmap bitmap, int resId) {

		Intent addShortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// The address serves as both action and data, and setClassName pins the target to
		// SchemeActivity in this package.
		Intent shortcutIntent = new Intent(openAddress);
		shortcutIntent.setData(Uri.parse(openAddress));
		shortcutIntent.setClassName(context.getPackageName(),
				SchemeActivity.class.getName());
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
				name);
		if (null != bitmap) {
			addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON",
					createRoundIcon(context, bitmap));
		} else {
			addShortcutIntent.putExtra(
					"android.intent.extra.shortcut.ICON_RESOURCE",
					Intent.ShortcutIconResource.fromContext(context, resId));
		}
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
				shortcutIntent);
		// Asks the launcher not to add a second shortcut with the same name.
		addShortcutIntent.putExtra("duplicate", false);
		context.sendBroadcast(addShortcutIntent);
	}

	public static void installShortcutFromPath(Context context, String name,
			String intentUrl, String path, int iconRes) {

		Bitmap bitmap = null;
		File file = new File(path);
		if (file.exists()) {
			int dimension = (int) context.getResources().getDimension(
					android.R.dimen.app_icon_size);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;
			opt.outWidth = dimension;
			opt.outHeight = dimension;
			// Yields null when the file cannot be decoded, and installShortcut then falls back to
			// iconRes.
			bitmap = BitmapFactory.decodeFile(path, opt);
		}

		ShortcutHelper
				.installShortcut(context, name, intentUrl, bitmap, iconRes);
	}
}
