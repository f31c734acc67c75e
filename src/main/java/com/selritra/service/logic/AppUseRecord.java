package com.selritra.service.logic;

/**
 * Usage of one app: when it was last in the foreground and for how long in all (seconds).
 */
public class AppUseRecord {
    public String packageName;
    public long lastTime;
    public long totalTime;
}
