/*
 * Exercises downloading a game tool from 剑影江湖's area page, with a StubServer started per test that
 * serves both the area data and the file bytes. openTools walks from the game-areas tab to the
 * area page and opens its header entry of type 4, which shows the tools list. A click on a row's
 * download_layout only records a DownloadService start in Robolectric, so
 * startRequestedDownloadService starts it for real. Each test then settles the main looper until
 * the installer activity is started for the APK in StorageUtils.toolsDir.
 */
package com.selritra.mgassistant.view.gamearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.GameToolsView;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.StorageUtils;
import com.selritra.service.model.ActionButton;
import com.selritra.stub.StubServer;

import com.selritra.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolDownloadJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A game's tool downloads from the stub server, its row shows the progress, the APK goes to the installer. */
    @Test
    public void downloadATool() {
        Activity main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        ListView tools = openTools(main);
        assertTrue(Screens.top(main) instanceof GameToolsView);
        View row = tools.getChildAt(0);
        assertEquals("剑影江湖助手", ((TextView) row.findViewById(R.id.tool_name)).getText().toString());

        // what the row shows at each progress report of the download
        List<String> shown = new ArrayList<>();
        // Records the progress text at each type-0 event on bus id 12290, but only while
        // progress_layout is visible, so only reports shown during the download are kept.
        EventBus.getInstance().addListener(12290, (event, type, arg, data) -> {
            if (type == 0 && row.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) row.findViewById(R.id.progress_text)).getText().toString());
            }
        });
        row.findViewById(R.id.download_layout).performClick();
        startRequestedDownloadService();
        Intent installer = null;
        // Polls in 100 ms settles, at most 100 times, and takes the first recorded activity start
        // as the installer intent.
        for (int i = 0; i < 100 && installer == null; i++) {
            AppHost.settle(100);
            installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // At least three captured reports, one of them "100%", show that progress was updated
        // along the way and not only at the end.
        assertTrue(shown.toString(), shown.contains("100%") && shown.size() > 2);
        File apk = new File(StorageUtils.toolsDir, "com.example.game.jianying.tool1.apk");
        // The server's tool file is 200 KiB, so the saved APK must be exactly 204,800 bytes.
        assertEquals(200 * 1024, apk.length());
        // The installer intent must carry the package-archive MIME type and point at the saved
        // file's path.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
        assertEquals(main.getString(R.string.tool_install),
                ((TextView) row.findViewById(R.id.status_text)).getText().toString());
    }

    /** A pause that comes just as the download finishes leaves the tool finished, ready to install. */
    @Test
    public void aPauseAsTheDownloadFinishesKeepsItFinished() throws Exception {
        Activity main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        View row = openTools(main).getChildAt(0);
        row.findViewById(R.id.download_layout).performClick();
        startRequestedDownloadService();
        File apk = new File(StorageUtils.toolsDir, "com.example.game.jianying.tool1.apk");
        // Waits in real time, up to 200 × 50 ms = 10 s, for the download thread to write the file;
        // the main looper is not run meanwhile, so its reports stay queued.
        for (int i = 0; i < 200 && !apk.exists(); i++) {
            Thread.sleep(50); // the download finishes; its reports wait for the main thread
        }
        View progress = row.findViewById(R.id.progress_layout);
        // Runs queued main-thread tasks one at a time, stopping as soon as the progress bar shows,
        // so the later reports are still queued when the pause is clicked.
        while (progress.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        progress.performClick(); // the user pauses before the finished report arrives
        // The pause also goes through a DownloadService request, so it has to be started the same
        // way as the first one.
        startRequestedDownloadService();
        Intent installer = null;
        for (int i = 0; i < 50 && installer == null; i++) {
            AppHost.settle(100);
            installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Even with the pause, the finished file must go to the installer and the row must read
        // tool_install.
        assertEquals(apk.getPath(), installer.getData().getPath());
        assertEquals(main.getString(R.string.tool_install),
                ((TextView) row.findViewById(R.id.status_text)).getText().toString());
    }

    /** Opens the tools page of the area 剑影江湖 from the game-areas tab. */
    private static ListView openTools(Activity main) {
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1500);
        Screens.tapRow((ListView) main.findViewById(R.id.list_view), "剑影江湖");
        AppHost.settle(2000);
        GameAreainfoView page = (GameAreainfoView) Screens.top(main);
        // Every header button of type 4 is opened through openEntry; the page it opens becomes the
        // top view, whose app_list is returned.
        for (Object button : page.header.areaInfo.buttons) {
            if (((ActionButton) button).type == 4) {
                page.header.openEntry((ActionButton) button);
            }
        }
        AppHost.settle(1500);
        return Screens.top(main).findViewById(R.id.app_list);
    }

    /** The system starts the download service that the row asked for (from an activity context Robolectric only records it). */
    private static void startRequestedDownloadService() {
        // Recorded service starts for other classes are discarded until the DownloadService
        // request is reached, which is then started on the application.
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadService.class.getName().equals(service.getComponent().getClassName()));
        RuntimeEnvironment.getApplication().startService(service);
    }
}
