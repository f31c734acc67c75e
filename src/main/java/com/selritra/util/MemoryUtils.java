/*
 * Reads memory figures and trims other apps' background processes through the system
 * ActivityManager, and reads total RAM from the kernel's /proc/meminfo file; every method is
 * static and they share no state.
 */
package com.selritra.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.selritra.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryUtils {
	/**
	 * Walks each process the ActivityManager reports as running and asks the system to kill it as
	 * a background process, skipping only the process whose name equals the fixed package string.
	 */
	public static void clearBackgroundProcesses(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningAppProcesses = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
			if (!"com.selritra.mgassistant".equals(
					runningAppProcessInfo.processName)) {
				activityManager
						.killBackgroundProcesses(runningAppProcessInfo.processName);
			}
		}
	}

	/**
	 * Fills a fresh MemoryInfo from the system and returns its availMem, the bytes currently
	 * available.
	 */
	public static long getAvailableMemory(Context context) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;

	}

	public static long getTotalMemory(Context context) {
		String str1 = "/proc/meminfo";
		String str2;
		String[] fields;
		long initial_memory = 0;
		try {
			FileReader fileReader = new FileReader(str1);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// Only the first line is read, which has the form "MemTotal: 2048000 kB"; splitting on
			// whitespace gives [MemTotal:, 2048000, kB], so index 1 holds the kilobytes, and
			// 2048000 * 1024 = 2097152000 bytes.
			str2 = reader.readLine();
			fields = str2.split("\\s+");
			for (String num : fields) {
				Logger.logDebug(str2, num + "/t");
			}
			initial_memory = Integer.valueOf(fields[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			reader.close();
		} catch (IOException e) {
		}
		// Stays 0 when the file cannot be opened or read.
		return initial_memory;
	}

}
