// Stand-in for an analytics SDK class (com.analytics.core.StatSession), not the SDK itself: only
// the members the app calls. Events go to the same log as the com.a.a.f stand-in.
package com.analytics.core;

import android.content.Context;

import com.a.a.f;

public class StatSession {
    public static void logEvent(Context context, String event) {
        f.b(context, event);
    }
}
