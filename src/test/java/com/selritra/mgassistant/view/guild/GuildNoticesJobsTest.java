/*
 * Checks that a guild group's notices can be turned off and back on from the group chat's settings
 * dialog, with the stub server recording the change. A fresh StubServer runs for the test, and the
 * test stores the launched activity in a field that groupSettings then reads. The path goes
 * through the Guilds tab (via GuildScreens), the first inner tab, and a guild card's button into
 * ChatView. From there the settings dialog is opened twice. After each toggle the test reads the
 * server store's groupMuted set for group 100 of guild entry 1.
 */
package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.ui.cell.guild.GuildCell;
import com.selritra.mgassistant.ui.dialog.ChatGroupSetupDialog;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.stub.StubServer;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Guild group notices on and off, from the group chat's settings. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GuildNoticesJobsTest {

    private StubServer server;
    /**
     * Set by the test before groupSettings is called; groupSettings reads the top screen of this
     * activity.
     */
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The group chat's menu, its group settings item: the settings dialog, loaded from the server. */
    private Dialog groupSettings() {
        Screens.tap(Screens.top(activity), R.id.chat_view_more);
        // Taps the popup item labelled with R.string.chat_message_copy, then requires the newest
        // dialog to be a ChatGroupSetupDialog; the 1500 ms settle lets the dialog load its state
        // from the server before callers read it.
        Screens.tapText(Screens.latestWindow(), activity.getString(R.string.chat_message_copy));
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(setup), setup instanceof ChatGroupSetupDialog);
        AppHost.settle(1500);
        return setup;
    }

    /** The "my guilds" card that shows the guild. */
    private static View guildCell(View view, String name) {
        // Depth-first search that returns the first GuildCell in pre-order which contains a view
        // with the name, or null; leaves that are not ViewGroups end the loop at once.
        if (view instanceof GuildCell && Screens.find(view, name) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = guildCell(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void turnGroupNoticesOffAndOn() {
        activity = GuildScreens.guildTab(server, "demo");
        View tab = GuildScreens.guildView(activity);
        ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.tab_host)).getChildAt(0)).getChildAt(0).performClick();
        AppHost.settle(1500);
        View card = guildCell(tab.findViewById(R.id.pager), "龙腾公会");
        // The card's button_gift leads into the group chat, as the ChatView assertion below
        // requires.
        Screens.tap(card, R.id.button_gift);
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView);
        long demo = server.store.byAccount("demo").uid;
        // getOrDefault guards the case where group 100 has no muted set yet, which means nobody is
        // muted.
        Set<Long> muted = server.store.guilds.get(1).groupMuted.getOrDefault(100, Set.of());
        assertFalse(muted.contains(demo));

        Dialog setup = groupSettings();
        View notices = setup.findViewById(R.id.id_7f060171);
        // Selected means notices are on, so a freshly opened dialog starts from the on state.
        assertTrue(notices.isSelected());
        Screens.tap(setup.getWindow().getDecorView(), R.id.id_7f060171);
        AppHost.settle(1000);
        // Plain get is used here because the tap must have created the set for group 100; a
        // missing entry would fail with a NullPointerException.
        assertTrue(server.store.guilds.get(1).groupMuted.get(100).contains(demo));
        setup.dismiss();

        // opened again, the dialog shows the state the server keeps, and turns notices back on
        setup = groupSettings();
        notices = setup.findViewById(R.id.id_7f060171);
        // A new dialog instance reads the muted state back from the server, so this checks that
        // the off state persisted, not just that the old view changed.
        assertFalse(notices.isSelected());
        Screens.tap(setup.getWindow().getDecorView(), R.id.id_7f060171);
        AppHost.settle(1000);
        assertTrue(notices.isSelected());
        assertFalse(server.store.guilds.get(1).groupMuted.get(100).contains(demo));
    }
}
