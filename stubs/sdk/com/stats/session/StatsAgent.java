// Stand-in for an analytics SDK class (com.stats.session.StatsAgent), not the SDK itself: only the
// members the app calls. Screen resumes and pauses go to the same log as the com.a.a.f stand-in,
// as page starts and ends named after the activity class.
package com.stats.session;

import android.content.Context;

import com.a.a.f;

public class StatsAgent {
    public static void onResume(Context context) {
        f.a(context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        f.b(context.getClass().getSimpleName());
    }
}
