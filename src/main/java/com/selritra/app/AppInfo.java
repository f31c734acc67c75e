package com.selritra.app;

public class AppInfo
{
	public static String version = "MGA_1.3.0.00_A_CN";
	public static String channelCode = "10000";
	public static String region = "CN";

	// The region is the last "_" separated part of the version
	static
	{
		if (version != null)
		{
			try
			{
				String[] arr = version.split("_");
				if ((arr != null) && (arr.length > 0))
					region = arr[(-1 + arr.length)];
			}
			catch (Exception e)
			{
			}
		}
	}
}
