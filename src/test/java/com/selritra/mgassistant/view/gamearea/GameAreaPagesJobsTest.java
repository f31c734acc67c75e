/*
 * Checks the game-area pages against a fresh StubServer with MainActivity launched and demo signed
 * in. tab switches home tabs by child index, and row finds a laid-out list row by its text. One
 * test strolls, searches, follows an area and unfollows it from the me tab. The other opens an
 * area page and its header entries, checking each page type and going back after it.
 */
package com.selritra.mgassistant.view.gamearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.BbsView;
import com.selritra.mgassistant.ui.GameToolsView;
import com.selritra.mgassistant.ui.RaiderView;
import com.selritra.mgassistant.ui.UrlView;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.mgassistant.view.feed.GameFeedView;
import com.selritra.mgassistant.view.guild.GuildListPage;
import com.selritra.service.model.ActionButton;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameAreaPagesJobsTest {

    private StubServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        AppHost.settle(1000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(index).performClick();
        AppHost.settle(1500);
    }

    /** The shown row of the list that holds text. */
    private static View row(ListView list, String text) {
        // Only laid-out children are searched, so the row has to be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.rows(list));
    }

    /** Stroll, search by keyword, follow the found area; unfollow it from the Me tab's list. */
    @Test
    public void strollSearchFollowThenUnfollow() {
        tab(0);
        Screens.tap(Screens.root(main), R.id.btn_stroll);
        AppHost.settle(1500);
        assertTrue(Screens.top(main) instanceof GameAreaStrollView);
        String stroll = Screens.rows((ListView) Screens.top(main).findViewById(R.id.listview));
        // The stroll list must open with this area in its first row.
        assertTrue(stroll, stroll.split("\n")[0].contains("剑影江湖"));

        ((EditText) Screens.top(main).findViewById(R.id.area_edit_search)).setText("天空");
        Screens.tap(Screens.top(main), R.id.area_button_search);
        AppHost.settle(1500);
        assertTrue(Screens.top(main) instanceof GameAreaSearchView);
        ListView results = Screens.top(main).findViewById(R.id.listview_area_results);
        // The search result's first word must be the matching area, so it heads the results.
        assertEquals("天空之城", Screens.rows(results).trim().split(" ")[0]);

        Screens.tapRow(results, "天空之城");
        AppHost.settle(2000);
        assertTrue(Screens.top(main) instanceof GameAreainfoView);
        Screens.tap(Screens.top(main), R.id.be_forumheader_follow);
        AppHost.settle(1500);
        Store.User demo = server.store.byAccount("demo");
        // In the stub, area id 4 is the followed area, and following adds it to demo's areas.
        assertTrue(demo.areas.contains(4));

        // Three backs leave the area page, the search page and the stroll page.
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
            AppHost.settle(1500);
        }
        tab(4);
        Screens.tap(Screens.root(main), R.id.row_my_gamearea);
        AppHost.settle(1500);
        assertTrue(Screens.top(main) instanceof GameAreaFollowList);
        ListView followed = Screens.top(main).findViewById(R.id.gamearea_follow_list);
        row(followed, "天空之城").findViewById(R.id.follow_button).performClick();
        AppHost.settle(1500);
        assertFalse(demo.areas.contains(4));
        assertFalse(Screens.rows(followed), Screens.rows(followed).contains("天空之城"));
    }

    /** An area's page from the followed list, with its header and the pages of its entries. */
    @Test
    public void areaPageAndItsEntries() {
        tab(0);
        Screens.tapRow((ListView) main.findViewById(R.id.list_view), "星海征途");
        AppHost.settle(2000);
        GameAreainfoView page = (GameAreainfoView) Screens.top(main);
        assertEquals("星海征途", ((TextView) page.findViewById(R.id.be_forumheader_name)).getText().toString());
        // The follower count must equal the number of stub users whose areas include 2.
        assertEquals(String.valueOf(server.store.users.values().stream().filter(u -> u.areas.contains(2)).count()),
                ((TextView) page.findViewById(R.id.be_forumheader_follower_count)).getText().toString());

        Screens.tap(page, R.id.chatGroupView);
        assertTrue(Screens.top(main) instanceof ChatView2);
        main.onBackPressed();
        AppHost.settle(1200);
        Screens.tap(page, R.id.guildView);
        assertTrue(Screens.top(main) instanceof GuildListPage);
        main.onBackPressed();
        AppHost.settle(1200);

        // Indexed by ActionButton.type, where null marks types the test skips; a type past 8 would
        // throw ArrayIndexOutOfBoundsException.
        Class<?>[] pages = {null, ChatView2.class, null, RaiderView.class, GameToolsView.class, BbsView.class,
                GuildListPage.class, GameFeedView.class, UrlView.class};
        for (Object o : page.header.areaInfo.buttons) {
            ActionButton button = (ActionButton) o;
            if (pages[button.type] != null) {
                // Calls the header's openEntry directly rather than tapping, then expects the page
                // for that button's type.
                page.header.openEntry(button);
                AppHost.settle(800);
                assertTrue(button.name, pages[button.type].isInstance(Screens.top(main)));
                main.onBackPressed();
                AppHost.settle(1200);
            }
        }
    }
}
