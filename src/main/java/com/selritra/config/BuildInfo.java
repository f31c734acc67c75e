package com.selritra.config;

public class BuildInfo {
	/**
	 * Static initializers run in textual order, so this must stay above the static block.
	 */
	public static String version= "MGA_1.0.0.00_A_CN";
	public static String code ="10000";

	// the version string set here replaces the initial value above
	static {
		version = "MGA_1.0.1.00_A_CN";
	}
}
