package com.selritra.mgassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.selritra.event.EventBus;
import com.selritra.service.logic.AccountManager;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part in tests: starts the launcher activity named by the manifest, and each activity
 * the app asks for after it, as Android would; lets the main looper run while the app's own
 * threads answer.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the launcher activity and follows the activities the app starts, up to {@code until}. */
    public static Activity launch(Class<? extends Activity> until) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (int i = 0; i < 10 && !until.isInstance(activity); i++) {
            settle(2000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // a guide waits for the user: tap it
                activity.getWindow().getDecorView().findViewById(android.R.id.content).performClick();
                tapAll(activity.getWindow().getDecorView());
                continue;
            }
            activity = start(next);
        }
        settle(1000);
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for about {@code millis} of app time, giving background threads real
     * time to answer. At most a bounded number of tasks run per step, so a runnable that keeps
     * posting itself for the same instant (a Gallery fling) can't hold the test.
     */
    public static void settle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 50) {
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i < 500 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= now; i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void tapAll(View view) {
        if (view.isClickable()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Signs the stub server's user in for a test that starts behind the login page: the server
     * opens a session, and the app stores it as its login callback does.
     */
    public static void logIn(StubServer server, String account) {
        Store.User user = server.store.byAccount(account);
        AccountManager.getInstance().loginUser.uid = user.uid;
        AccountManager.getInstance().loginUser.nickname = user.nickname;
        AccountManager.getInstance().loginUser.sessionId = server.store.openSession(user);
        AccountManager.getInstance().loginUser.status = 0;
        AccountManager.getInstance().saveLoginUser();
        EventBus.getInstance().postEvent(8193, 0, 0, null);
    }

    /** The texts a user sees in the view tree, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
