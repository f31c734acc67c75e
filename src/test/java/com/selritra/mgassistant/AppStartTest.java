/*
 * Drives the app from its launcher activity against a new stub server for each test and checks
 * three start-up behaviours: the home screen with its five tabs and the analytics page log as tabs
 * change, the exit prompt on back, and how a request fails once the server is down. Each test
 * launches MainActivity through AppHost, acts on it, then reads the outcome from Robolectric's
 * shadows or from a callback. The server is started before and stopped after every test, unless a
 * test has already stopped it and cleared the field.
 */
package com.selritra.mgassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.home.MainView;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.UserApi;
import com.selritra.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Stub backend for the current test; a test that stops it early sets this to null so the
     * teardown does not stop it again.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // Skips a server that the test already stopped and nulled, as
        // aFailedRequestIsReportedNotThrown does.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsFromTheManifestToTheHomeScreen() {
        Activity activity = AppHost.launch(MainActivity.class);
        assertTrue(activity instanceof MainActivity);
        assertTrue(AppBootstrap.application instanceof MFApplication);
        assertTrue(((BaseActivity) activity).getViewManager().getTopView() instanceof MainView);
        List<String> texts = AppHost.visibleTexts(activity.getWindow().getDecorView());
        // Each of the five tab labels must be among the visible texts; the failure message names
        // the missing label and lists what was shown.
        for (int tab : new int[] {R.string.home_tab_areas, R.string.home_tab_guilds, R.string.home_tab_square,
            R.string.home_tab_gifts, R.string.home_tab_me}) {
            assertTrue(activity.getString(tab) + " in " + texts, texts.contains(activity.getString(tab)));
        }
        // the tab a user opens counts as shown, and the tab left as paused
        for (int tab : new int[] {R.string.home_tab_guilds, R.string.home_tab_square, R.string.home_tab_guilds}) {
            // Guilds, then Square, then Guilds again: the last page event for GuildView is its
            // start, and SquareView's last is its end, logged when the third tap left it.
            Screens.tapText(Screens.root(activity), activity.getString(tab));
        }
        assertEquals("page start GuildView", lastPageLog("GuildView"));
        assertTrue(lastPageLog("SquareView"), lastPageLog("SquareView").startsWith("page end SquareView"));
    }

    /** The analytics agent's last line about the page's visit. */
    private static String lastPageLog(String page) {
        String last = null;
        // Walks every Analytics-tagged log in order and keeps the last page event that names the
        // page after a space; returns null when none matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("page ") && item.msg.contains(" " + page)) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void backOnTheHomeScreenAsksBeforeExit() {
        Activity activity = AppHost.launch(MainActivity.class);
        // Back on the home screen must open a dialog rather than finish the activity; settling for
        // 200 ms gives the dialog time to show.
        activity.onBackPressed();
        AppHost.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.mf_exit_prompt), title.getText().toString());
    }

    @Test
    public void aFailedRequestIsReportedNotThrown() {
        AppHost.launch(MainActivity.class);
        // The app is launched first so its network layer exists, then the server is stopped so the
        // request cannot reach it.
        server.stop();
        server = null;
        // One-element arrays let the anonymous callback hand its results to the test thread.
        final int[] code = {0};
        final String[] message = {null};
        UserApi.getInstance().getUserInfo(10001, new JsonCallback() {
            @Override
            public boolean onResponse(String result, int c, String msg, int requestId, boolean fromCache) {
                code[0] = c;
                message[0] = msg;
                return true;
            }
        });
        // Polls up to 100 times at 100 ms, about 10 seconds, until the callback has set a message.
        for (int i = 0; i < 100 && message[0] == null; i++) {
            AppHost.settle(100);
        }
        // The failure reaches the callback as code -1 with the app's error string, instead of
        // surfacing as an exception.
        assertEquals(-1, code[0]);
        assertEquals(AppBootstrap.application.getString(R.string.string_7f0802c8), message[0]);
    }
}
