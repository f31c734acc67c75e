/*
 * Tests the float bubble that OverlaysService shows over a known game, using Robolectric shadows
 * as the device. playGame installs the game package, broadcasts PACKAGE_ADDED and makes the game
 * the top running task. waitTicks then gives the service's front-app checker real time to notice.
 * overlays and overlay read the windows the service added through its WindowManager shadow, so
 * every check looks at what is actually attached. The helpers are public and static so other tests
 * can drive the same path.
 */
package com.selritra.mgassistant.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.chat.FloatSettingView;
import com.selritra.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float window over a running game, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OverlaysJobsTest {

    /**
     * The settings list shows this package under the title "剑影江湖", which the second test looks up.
     */
    public static final String GAME = "com.example.game.jianying";

    StubServer server;
    android.app.Activity main;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        main = AppHost.launch(MainActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The user installs a game the assistant knows, and starts it: it comes to the front. */
    public static void playGame(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The broadcast tells the app a package was added, as the system would after an install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        AppHost.settle(1500);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".MainActivity");
        task.baseActivity = task.topActivity;
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        // The shadow ActivityManager now reports the game as the front task, which is what the
        // checker polls.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        waitTicks();
    }

    /** Lets the service's front-app checker tick (it runs each real second) and the app answer. */
    public static void waitTicks() {
        // Six rounds of settle plus a 400 ms real sleep give about 2.4 real seconds, enough for at
        // least two one-second checker ticks and the main looper's reaction.
        for (int i = 0; i < 6; i++) {
            AppHost.settle(500);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and the loop continues.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The overlay windows the service has added. */
    public static List<View> overlays() {
        // The service's own WindowManager is used because the overlays are added through the
        // service context; this needs the service to exist, which the first test asserts.
        WindowManager wm = (WindowManager) OverlaysService.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * First attached overlay of the type, or null when none is showing.
     */
    public static <T extends View> T overlay(Class<T> type) {
        for (View view : overlays()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    @Test
    public void bubbleOverGameOpensToolbar() {
        assertNotNull("AppBootstrap starts the overlays service", OverlaysService.getInstance());
        assertEquals(null, overlay(BubbleLayout.class));

        playGame(GAME);
        BubbleLayout bubble = overlay(BubbleLayout.class);
        assertNotNull("the bubble shows over the game", bubble);

        long now = android.os.SystemClock.uptimeMillis();
        // A press at x 10, moves to 110, 210 and 310, and a release at 310 make a 300 px sideways
        // drag with y fixed at 10; all events share one timestamp.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int x = 110; x <= 310; x += 100) {
            bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 310, 10, 0));
        AppHost.settle(500);
        assertEquals("a sideways drag only moves the bubble", null, overlay(OverlaysLayout.class));

        Screens.tap(bubble, R.id.bubble_img);
        // A tap swaps the bubble for the toolbar window, so the bubble must be gone at the same
        // moment.
        OverlaysLayout function = overlay(OverlaysLayout.class);
        assertNotNull("a tap opens the toolbar", function);
        assertEquals(null, overlay(BubbleLayout.class));
        GridView grid = function.findViewById(R.id.grid_view);
        List<String> texts = AppHost.visibleTexts(grid);
        assertTrue(texts.toString(), texts.contains("礼包") && texts.contains("聊天室"));

        Screens.tap(function, R.id.btn_float_end);
        assertNotNull("ending the toolbar brings the bubble back", overlay(BubbleLayout.class));
        // Checks the exact toolbar instance is removed, not just that a bubble came back.
        assertFalse("the toolbar window is gone", overlays().contains(function));
    }

    /** Float settings (Me, settings, the account row) turn the bubble off and on for one game. */
    @Test
    public void settingsChooseWhichGamesGetTheBubble() {
        playGame(GAME);
        assertNotNull(overlay(BubbleLayout.class));

        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_settings);
        Screens.tap(Screens.root(main), R.id.accountRow);
        assertTrue(Screens.top(main) instanceof FloatSettingView);
        android.widget.ListView list = main.findViewById(R.id.setting_listview);
        View row = rowOf(list, "剑影江湖");
        // Selected means the bubble is on for this game, the starting state.
        assertTrue(row.findViewById(R.id.switch_button).isSelected());
        Screens.tap(row, R.id.switch_button);
        // The checker must tick again after the switch before the bubble's removal shows.
        waitTicks();
        assertEquals("the game is off: no bubble over it", null, overlay(BubbleLayout.class));

        // Leaving and reopening float settings rebuilds the list, so the unselected switch proves
        // the choice was kept.
        main.onBackPressed();
        AppHost.settle(800);
        Screens.tap(Screens.root(main), R.id.accountRow);
        row = rowOf((android.widget.ListView) main.findViewById(R.id.setting_listview), "剑影江湖");
        assertFalse("the switch keeps its state", row.findViewById(R.id.switch_button).isSelected());
        Screens.tap(row, R.id.switch_button);
        waitTicks();
        assertNotNull("on again: the bubble is back", overlay(BubbleLayout.class));
    }

    /**
     * Scans only the list's attached children, so the row must already be laid out; otherwise it
     * throws an AssertionError naming the rows it saw.
     */
    static View rowOf(android.widget.ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.find(row, title) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + Screens.rows(list));
    }
}
