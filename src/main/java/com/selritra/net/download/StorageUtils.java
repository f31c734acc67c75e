/*
 * Storage helpers built around a tools folder on external storage: createToolsDir makes it,
 * installApk opens the installer on an APK stored there under the name DownloadUtils.getFileName
 * gives for its URL, and the rest check mount state, free space and delete trees.
 */
package com.selritra.net.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.selritra.log.Logger;

import java.io.File;

public class StorageUtils {
	/**
	 * Computed once when the class loads, so a later change of the external storage path isn't
	 * picked up.
	 */
	private static final String sdcardPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/";
	public static final String toolsDir = sdcardPath + "selritra/tools/";

	public static void installApk(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URL only rebuilds the file name; the APK must already sit in toolsDir under that
		// name.
		String path = StorageUtils.toolsDir + DownloadUtils.getFileName(url);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Names the system package installer activity directly, and lets the system pick a
		// handler when that activity is not present.
		intent.setClassName("com.android.packageinstaller",
				"com.android.packageinstaller.PackageInstallerActivity");
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setComponent(null);
		}
		context.startActivity(intent);

	}

	/**
	 * True only for the MEDIA_MOUNTED state; a read-only mount gives false.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 递归删除。如果文件夹里面有文件夹，递归删除所有文件。
	 */
	public static boolean deleteRecursively(File file) {
		// Results are ANDed, so deletion goes on past a failed child but the overall result turns
		// false; a missing file returns false at once.
		boolean ret = true;
		if (!file.exists()) {
			Logger.logWarn(null, "File does not exist.");
			return false;
		}
		if (file.isDirectory()) {
			for (File childFile : file.listFiles()) {
				ret &= deleteRecursively(childFile);
			}
			ret &= file.delete();
		}
		if (file.isFile()) {
			ret &= file.delete();
		}
		if (!ret) {
			Logger.logWarn(null, "Delete failed;");
		}
		return ret;
	}

	public static long getAvailableStorage() {
		String storageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		try {
			StatFs stat = new StatFs(storageDirectory);
			// Both factors are widened to long before multiplying so large storage doesn't
			// overflow int, e.g. 2,000,000 blocks of 4096 bytes is about 8 GB.
			long avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
			return avaliableSize;
		} catch (RuntimeException ex) {
			// 如果获取失败，则认为空闲空间为0，也就是没有
		}
		return 0L;
	}
	
	/**
	 * sd卡是否可用
	 */

	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void createToolsDir() {
		File file = new File(StorageUtils.toolsDir);
		if (!(file.exists() && file.isDirectory())) {
			// mkdirs also creates the parent "selritra" directory when it is missing.
			file.mkdirs();
		}
	}
}
