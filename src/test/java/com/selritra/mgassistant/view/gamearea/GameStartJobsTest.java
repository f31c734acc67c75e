/*
 * Drives the started-games list in Robolectric against a StubServer that startServer creates fresh
 * for each test and stopServer stops, so no server state carries over between tests. install
 * registers fake packages with a launcher activity in the shadow package manager. openStartedGames
 * launches MainActivity signed in as demo and walks to the list. The first test follows one game
 * from being recognised, to being started from its row, to being counted and then dropped on
 * uninstall. The second test feeds synthetic usage statistics into the shadow UsageStatsManager
 * and reads them back from the row text.
 */
package com.selritra.mgassistant.view.gamearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.service.logic.GameManager;
import com.selritra.service.logic.PackageReceiver;
import com.selritra.stub.StubServer;
import com.selritra.util.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class GameStartJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Installs an app with a launcher activity on the device. */
    static void install(String pkg) {
        // Registering the PackageInfo makes the package count as installed, but a launch also
        // needs an activity to resolve, so a launcher ResolveInfo is added as well.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // The ResolveInfo is keyed by an ACTION_MAIN intent with CATEGORY_LAUNCHER, restricted to
        // pkg, and points at an activity named pkg + ".MainActivity".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** The installed games are recognised and listed; a game starts from its row; an uninstall drops it. */
    @Test
    public void installedGamesAreListedAndStart() {
        // One package the server knows as a game and one it does not; only the first may appear,
        // and the second is expected in GameManager's not-games set.
        install("com.example.game.xinghai");
        install("org.example.notes");
        Activity main = openStartedGames();

        assertTrue(Screens.top(main) instanceof GameStartListView);
        ListView games = Screens.top(main).findViewById(R.id.listview_searchaction_games);
        String rows = Screens.rows(games);
        // 剑影江湖 is a known game that is not installed here, so its absence shows the list is
        // limited to installed games.
        assertTrue(rows, rows.contains("星海征途") && !rows.contains("剑影江湖"));
        assertTrue(GameManager.getInstance().loadNotGames().contains("org.example.notes"));

        // The only listed game is the first child; its join button must fire a launch intent for
        // that game's package.
        View row = games.getChildAt(0);
        row.findViewById(R.id.join_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.game.xinghai", started.getComponent().getPackageName());

        // Returning to the home screen lets the start counter refresh; with one game started, the
        // counter text is the start_count string formatted with "1".
        main.onBackPressed();
        AppHost.settle(1000);
        TextView count = main.findViewById(R.id.start_count);
        assertEquals(main.getString(R.string.start_count, "1"), count.getText().toString());

        // Delivers a package-removed broadcast straight to the receiver, with the package in a
        // "package:" data URI; after settling, the counter must read "0".
        new PackageReceiver().onReceive(main, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.game.xinghai")));
        AppHost.settle(1000);
        assertEquals(main.getString(R.string.start_count, "0"), count.getText().toString());
    }

    /** A started game's row tells when it was last played and for how long, from the system's usage statistics. */
    @Test
    public void startedGamesShowWhenAndHowLongTheyWerePlayed() {
        install("com.example.game.xinghai");
        // Last played one hour ago, the first timestamp one day before that, and 90 minutes
        // (5,400,000 ms) in the foreground.
        long lastPlayed = System.currentTimeMillis() - 3600_000L;
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName("com.example.game.xinghai").setFirstTimeStamp(lastPlayed - 86400_000L)
                .setLastTimeStamp(lastPlayed).setLastTimeUsed(lastPlayed).setTotalTimeInForeground(90 * 60_000L).build());
        Activity main = openStartedGames();

        String rows = Screens.rows((ListView) Screens.top(main).findViewById(R.id.listview_searchaction_games));
        assertTrue(rows, rows.contains(main.getString(R.string.game_start_start_time, DateTimeUtils.formatDay(lastPlayed))));
        // The expected duration is "1" followed by the string at a raw resource id, so 90 minutes
        // must show as 1 of that unit.
        assertTrue(rows, rows.contains(main.getString(R.string.game_start_duration, "1" + main.getString(2131231449))));
    }

    /** Starts the app signed in and opens the started games from the game-areas tab. */
    private Activity openStartedGames() {
        // Signing in comes before the tab click; the header tap then opens the list, and the
        // longer second settle gives it time to load from the StubServer.
        Activity main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1000);
        Screens.tap(Screens.root(main), R.id.header_item);
        AppHost.settle(2500);
        return main;
    }
}
