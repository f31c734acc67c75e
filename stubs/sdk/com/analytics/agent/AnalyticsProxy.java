// Stand-in for an analytics SDK class (com.analytics.agent.AnalyticsProxy), not the SDK itself: only
// the members the app calls. Session resumes and pauses go to the same log as the com.a.a.f
// stand-in, as page starts and ends named after the activity class.
package com.analytics.agent;

import android.content.Context;

import com.a.a.f;

public class AnalyticsProxy {
    public static void onSessionResume(Context context) {
        f.a(context.getClass().getSimpleName());
    }

    public static void onSessionPause(Context context) {
        f.b(context.getClass().getSimpleName());
    }
}
