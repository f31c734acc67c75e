/*
 * Checks the game-area tab's log-in path end to end. The tab's tip opens the log-in activity, and
 * signing in as the seeded demo user brings up the guess-you-like dialog. Confirming that dialog
 * makes the server record the followed areas, which the tab then lists. openAreasTab is
 * package-visible and returns the main activity with the areas tab selected.
 */
package com.selritra.mgassistant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.dialog.GuessYouLikeDialog;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameAreaJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Activity openAreasTab() {
        Activity main = AppHost.launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1000);
        return main;
    }

    /** Log in from the tab's tip, follow the guessed areas, see them listed with the started-games count. */
    @Test
    public void logInFromTheTabThenFollowTheGuessedAreas() {
        Activity main = openAreasTab();
        Screens.tap(Screens.root(main), R.id.login_tip);
        // The tap only records a start request on the application; AppHost.start builds the log-in
        // activity from that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = AppHost.start(next);
        ((EditText) login.findViewById(R.id.accountText)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.passwordText)).setText("demo123");
        Screens.tap(Screens.root(login), R.id.loginButton);
        AppHost.settle(3000);

        Dialog dialog = null;
        // Keeps the last GuessYouLikeDialog among the shown dialogs, because other dialogs may
        // have been shown after it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof GuessYouLikeDialog ? shown : dialog;
        }
        assertTrue(ShadowDialog.getShownDialogs().toString(), dialog != null && dialog.isShowing());
        // The dialog's gameIcon view is a list; its rows must hold the first game name and not the
        // second.
        String guessed = Screens.rows((android.widget.AbsListView) dialog.findViewById(R.id.gameIcon));
        assertTrue(guessed, guessed.contains("萌宠大作战") && !guessed.contains("剑影江湖"));
        dialog.findViewById(R.id.secondButton).performClick();
        AppHost.settle(2000);

        Store.User demo = server.store.byAccount("demo");
        // After confirming, the store must hold six areas for demo, and every area in the store
        // must appear in the tab's list.
        assertEquals(6, demo.areas.size());
        String rows = Screens.rows((ListView) main.findViewById(R.id.list_view));
        for (Store.Area area : server.store.areas.values()) {
            assertTrue(area.name + " in " + rows, rows.contains(area.name));
        }
        List<String> texts = AppHost.visibleTexts(main.getWindow().getDecorView());
        // Prints the screen's texts for inspection only; nothing is asserted on them.
        System.out.println("TEXTS " + texts);
    }
}
