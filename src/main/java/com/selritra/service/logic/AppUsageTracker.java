/*
 * Lazily created singleton that turns the platform usage statistics of one package into an
 * AppUseRecord, with times converted from milliseconds to whole seconds.
 */
package com.selritra.service.logic;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.selritra.app.AppBootstrap;

import java.util.Map;

/**
 * Reads how the user played each game from the system usage statistics.
 */
public class AppUsageTracker {
    private static AppUsageTracker instance;

    private AppUsageTracker() {
    }

    public static synchronized AppUsageTracker getInstance() {
        if (instance == null) {
            instance = new AppUsageTracker();
        }
        return instance;
    }

    /** Returns null when the system has no usage for the package. */
    public AppUseRecord findRecord(String packageName) {
        UsageStatsManager manager = (UsageStatsManager) AppBootstrap.application
                .getSystemService(Context.USAGE_STATS_SERVICE);
        // getSystemService may return null, and a null name cannot be looked up, so both cases
        // return null.
        if (manager == null || packageName == null) {
            return null;
        }
        // A start of 0 asks for every interval the system keeps up to now, aggregated per package
        // name.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(0,
                System.currentTimeMillis());
        UsageStats usage = stats == null ? null : stats.get(packageName);
        if (usage == null) {
            return null;
        }
        AppUseRecord record = new AppUseRecord();
        record.packageName = packageName;
        // Integer division drops the remainder: 90500 ms becomes 90 seconds.
        record.lastTime = usage.getLastTimeUsed() / 1000;
        record.totalTime = usage.getTotalTimeInForeground() / 1000;
        return record;
    }
}
