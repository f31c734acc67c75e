/*
 * Keeps the floating bubble's settings in static fields, copies six of them to and from
 * SettingsStore, and derives a screen rectangle for the bubble from the display width.
 * saveBubbleSettings stages all six values and commits once; loadBubbleSettings reads them back
 * with its own defaults.
 */
package com.selritra.app;

import com.selritra.util.DensityUtil;

public class BubbleConfig
{
	public static boolean bubbleOpen = true;
	public static boolean bubbleDisplay = false;
	public static boolean bubbleQuit = false;
	public static int bubbleX = 0;
	public static int bubbleY = 0;
	public static int bubblePosition = 1;
	public static String bubbleExtra = "";

	public static int bubbleMinX = 0;
	public static int bubbleMaxX = 0;
	public static int bubbleMinY = 0;
	public static int bubbleMaxY = 0;

	public static void saveBubbleSettings()
	{
		SettingsStore.getInstance().putBoolean("bubble_open", bubbleOpen);
		SettingsStore.getInstance().putBoolean("bubble_display", bubbleDisplay);
		SettingsStore.getInstance().putBoolean("bubble_quit", bubbleQuit);
		SettingsStore.getInstance().putInt("bubble_x", bubbleX);
		SettingsStore.getInstance().putInt("bubble_y", bubbleY);
		SettingsStore.getInstance().putInt("bubble_position", bubblePosition);
		SettingsStore.getInstance().commit();
	}

	public static void loadBubbleSettings()
	{
		bubbleOpen = SettingsStore.getInstance().getBoolean2("bubble_open",
				true);
		bubbleDisplay = SettingsStore.getInstance().getBoolean2(
				"bubble_display", true);
		bubbleQuit = SettingsStore.getInstance()
				.getBoolean2("bubble_quit", false);
		// Gives -1 when no position was ever saved.
		bubbleX = SettingsStore.getInstance().getInt2("bubble_x", -1);
		bubbleY = SettingsStore.getInstance().getInt2("bubble_y", -1);
		bubblePosition = SettingsStore.getInstance().getInt2("bubble_position",
				-1);
	}

	/**
	 * Centres a box 100 dp wide horizontally and places it 10 dp from the top, 48 dp tall. If
	 * dip2px gives 300, 144 and 30 on a screen 1080 pixels wide, minX is (1080-300)/2 = 390, maxX
	 * 690, minY 30 and maxY 174.
	 */
	public static void computeBubbleBounds()
	{
		int width = AppBootstrap.application.getResources()
				.getDisplayMetrics().widthPixels;
		int dip2px = DensityUtil.dip2px(100.0F, AppBootstrap.application);
		int dip2px2 = DensityUtil.dip2px(48.0F, AppBootstrap.application);
		bubbleMinX = ((width - dip2px) / 2);
		bubbleMaxX = (dip2px + bubbleMinX);
		bubbleMinY = DensityUtil.dip2px(10.0F, AppBootstrap.application);
		bubbleMaxY = (bubbleMinY + dip2px2);
	}
}
