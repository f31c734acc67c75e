// Stand-in for the bundled analytics agent (obfuscated as com.a.a.f, a UMeng-like agent), not the
// SDK itself: only the members the app calls. Instead of reporting to the vendor it writes each
// page visit (with its duration) and each event to the Android log under the tag "Analytics".
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class f {

    private static final String TAG = "Analytics";
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

    /** A page became visible. */
    public static synchronized void a(String page) {
        pageStarts.put(page, System.currentTimeMillis());
        Log.i(TAG, "page start " + page);
    }

    /** A page was left; logs how long it was shown. */
    public static synchronized void b(String page) {
        Long start = pageStarts.remove(page);
        Log.i(TAG, "page end " + page + (start == null ? "" : " " + (System.currentTimeMillis() - start) + "ms"));
    }

    /** An event. */
    public static void b(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    /** An event with a label. */
    public static void a(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " label=" + label);
    }
}
